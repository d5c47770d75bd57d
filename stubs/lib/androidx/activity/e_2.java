// Stand-in for an R8 outline taking one argument (minified androidx.activity.e_2).
package androidx.activity;

public final class e_2 {
    public static void i(Object value) {
    }
}
