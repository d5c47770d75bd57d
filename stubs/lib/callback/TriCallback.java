// Stand-in for Kotlin's Function3 under the alias name callback.TriCallback.
package callback;

import kotlin.jvm.functions.Function3;

public interface TriCallback<A, B, C, R> extends Function3<A, B, C, R> {
}
