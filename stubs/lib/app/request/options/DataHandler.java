// Stand-in for a Glide model-loader interface (renamed app.request.options.DataHandler).
package app.request.options;

public interface DataHandler<T> {
}
