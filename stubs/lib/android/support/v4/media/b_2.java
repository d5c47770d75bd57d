// Stand-in for androidx.arch.core's TaskExecutor, R8-moved (minified android.support.v4.media.b_2).
package android.support.v4.media;

public abstract class b_2 {
}
