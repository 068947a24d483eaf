/*
 * Part of the app's backend stand-in (a small working replacement of the app's server, which
 * can't be had): checks the device signature and one-time password the app sends in OTP paths.
 */
package backend;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app sends "&lt;androidId&gt;/&lt;sha256 hex of androidId + SecretKey&gt;/&lt;TOTP of
 * SecretKey&gt;": RFC 6238 with HmacSHA1 over the key's bytes, 30 s steps, 6 digits (the app
 * pads it to "%06d"; an unpadded number is read the same).
 */
final class Otp {

    static final long STEP_MILLIS = 30_000L;

    private Otp() {
    }

    /**
     * The wall clock, read through java.time: a test host that rewrites System.currentTimeMillis
     * calls in the classes it loads (Robolectric does) can't move the time the passwords are
     * checked against, which the app reads through java.util.Date.
     */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String sha256Hex(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int totp(String secretKey, long timeMillis) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hmac = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / STEP_MILLIS).array());
            int offset = hmac[hmac.length - 1] & 0x0f;
            int binary = ((hmac[offset] & 0x7f) << 24)
                    | ((hmac[offset + 1] & 0xff) << 16)
                    | ((hmac[offset + 2] & 0xff) << 8)
                    | (hmac[offset + 3] & 0xff);
            return binary % 1_000_000;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the device holds a key, the hash is of androidId + key and the password is the
     * key's TOTP of the current step or of one step either side (clock skew, step boundary).
     */
    static boolean check(String androidId, String secretKey, String hash, String otp) {
        if (secretKey == null || secretKey.isEmpty() || hash == null || otp == null) {
            return false;
        }
        if (!sha256Hex(androidId + secretKey).equalsIgnoreCase(hash)) {
            return false;
        }
        int given;
        try {
            given = Integer.parseInt(otp.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (given < 0) {
            return false;
        }
        long now = Otp.now();
        for (int step = -1; step <= 1; step++) {
            if (totp(secretKey, now + step * STEP_MILLIS) == given) {
                return true;
            }
        }
        return false;
    }
}
