/*
 * Checks RequestEncoder by undoing its request body and by testing its helpers directly.
 * decodeBody reverses the payload layout. The last four characters hold a two-digit split index
 * and a two-digit padding length, and that many filler characters sit at the split position inside
 * the Base64 text.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class RequestEncoderTest {

    private static JSONObject decodeBody(JSONObject body) throws Exception {
        String payload = body.getString("data");
        // Example: payload abXYZcd0203 gives split 2 and padding 3, so the kept text is ab + cd =
        // abcd.
        int split = Integer.parseInt(payload.substring(payload.length() - 4, payload.length() - 2));
        int padding = Integer.parseInt(payload.substring(payload.length() - 2));
        String encoded = payload.substring(0, split) + payload.substring(split + padding, payload.length() - 4);
        // The MIME decoder skips line breaks the encoder may insert, which the basic decoder would
        // reject.
        return new JSONObject(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8));
    }

    @Test
    public void passwordRequestDecodesBackToItsFields() throws Exception {
        // Repeated so that any per-call variation in the split and padding is exercised more than
        // once.
        for (int i = 0; i < 20; i++) {
            JSONObject body = RequestEncoder.toRequestJson(
                    RequestEncoder.buildPasswordJson("aa:bb:cc:dd:ee:ff", "1234", "605511", "1.0.3"));
            JSONObject request = decodeBody(body);
            assertEquals("aa:bb:cc:dd:ee:ff", request.getString("mac_address"));
            assertEquals("1234", request.getString("parent_control"));
            assertEquals("605511", request.getString("device_key"));
            assertEquals("1.0.3", request.getString("version"));
        }
    }

    @Test
    public void headersAndPaddingFollowTheContract() {
        // Line breaks are stripped because the basic decoder used next rejects them.
        String header = RequestEncoder.encode("device___key__1700000000000").replaceAll("[\\n\\r]", "");
        assertEquals("device___key__1700000000000", new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
        // The expected value is the standard SHA-256 of "abc", so signature must return lowercase
        // hex SHA-256.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", RequestEncoder.signature("abc"));
        // Two digits with a leading zero, matching the two-character fields that decodeBody reads.
        assertEquals("07", RequestEncoder.encodeIndex(7));
        assertTrue(RequestEncoder.randomPadding(19).matches("[A-Za-z0-9]{19}"));
    }
}
