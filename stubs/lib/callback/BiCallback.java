// Stand-in for Kotlin's Function2 under the alias name callback.BiCallback.
package callback;

import kotlin.jvm.functions.Function2;

public interface BiCallback<A, B, R> extends Function2<A, B, R> {
}
