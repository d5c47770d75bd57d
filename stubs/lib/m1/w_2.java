// Stand-in for a Glide model-loader type used only as a type argument (minified m1.w_2).
package m1;

public interface w_2<T> {
}
