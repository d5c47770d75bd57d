// Stand-in for Glide's Key (renamed app.request.options.DigestUpdatable).
package app.request.options;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface DigestUpdatable {
    Charset CHARSET = StandardCharsets.UTF_8;

    void update(MessageDigest digest);
}
