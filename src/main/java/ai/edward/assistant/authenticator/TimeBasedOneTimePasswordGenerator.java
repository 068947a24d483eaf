package ai.edward.assistant.authenticator;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;

/**
 * Time-based one-time passwords (RFC 6238): HMAC-SHA1 over the number of 30-second steps since
 * the epoch, truncated as in RFC 4226 to six decimal digits.
 */
public class TimeBasedOneTimePasswordGenerator {

    public static final String TOTP_ALGORITHM_HMAC_SHA1 = "HmacSHA1";

    private static final long DEFAULT_TIME_STEP_MILLIS = TimeUnit.SECONDS.toMillis(30);
    private static final int DEFAULT_PASSWORD_LENGTH = 6;

    private final long timeStepMillis;
    private final int modDivisor;
    private final Mac mac;

    public TimeBasedOneTimePasswordGenerator() throws NoSuchAlgorithmException {
        this.timeStepMillis = DEFAULT_TIME_STEP_MILLIS;
        int divisor = 1;
        for (int i = 0; i < DEFAULT_PASSWORD_LENGTH; i++) {
            divisor *= 10;
        }
        this.modDivisor = divisor;
        this.mac = Mac.getInstance(TOTP_ALGORITHM_HMAC_SHA1);
    }

    /**
     * Name of the HMAC algorithm, for building the key (e.g. a SecretKeySpec).
     */
    public String getAlgorithm() {
        return mac.getAlgorithm();
    }

    /**
     * The password for the time step that contains the given moment, e.g. 4217 for "004217".
     */
    public synchronized int generateOneTimePassword(Key key, Date timestamp) throws InvalidKeyException {
        long counter = timestamp.getTime() / timeStepMillis;

        mac.init(key);
        byte[] hmac = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());

        // Dynamic truncation: the low 4 bits of the last byte pick where 4 bytes are read.
        int offset = hmac[hmac.length - 1] & 0x0f;
        int binary = ((hmac[offset] & 0x7f) << 24)
                | ((hmac[offset + 1] & 0xff) << 16)
                | ((hmac[offset + 2] & 0xff) << 8)
                | (hmac[offset + 3] & 0xff);

        return binary % modDivisor;
    }
}
