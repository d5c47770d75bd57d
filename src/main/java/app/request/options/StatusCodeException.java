/*
 * Signals an I/O failure tied to a status code, which is appended to the message, as in "Timeout,
 * status code: 408", while the cause is kept.
 */
package app.request.options;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class StatusCodeException extends IOException {

    public StatusCodeException(String message, int statusCode, @Nullable Throwable cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
