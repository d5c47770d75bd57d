package app.request.options;

import m1.w_2;

/**
 * Picks the {@link Fetcher} to use for the given options.
 */
public interface FetcherFactory<T> extends DataHandler<w_2<T>> {

    /**
     * Takes the whole options set so the choice can depend on any option.
     */
    Fetcher createFetcher(Options options);
}
