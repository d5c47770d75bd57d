// Stand-in for Glide's DataFetcher (renamed app.request.options.Fetcher).
package app.request.options;

public interface Fetcher {
}
