// Stand-in for Glide's ResourceDecoder (renamed app.request.options.ResourceDecoder).
package app.request.options;

import java.io.IOException;

import engine.Resource;

public interface ResourceDecoder {
    Resource decodeResource(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options);
}
