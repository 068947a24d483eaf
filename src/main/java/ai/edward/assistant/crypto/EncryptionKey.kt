/*
 * Keeps one random 16-byte AES key for the app, stored in default shared preferences under
 * "EncryptionKey" only after RSA encryption with a key pair held in the Android Keystore under a
 * fixed alias. generateKeysIfNeeded, reached from init and getKey, first makes sure the RSA pair
 * exists, then creates and stores the wrapped key if the preference is missing or empty. getKey
 * unwraps the stored value with the private key and caches it in memory, and getHKDFSecureSpecKey
 * derives a same-length key from that with HKDF-SHA512. Two flags make each generation step run
 * once per process after it succeeds, and every public entry point is synchronized on the object.
 */
package ai.edward.assistant.crypto

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.preference.PreferenceManager
import at.favre.lib.crypto.HKDF
import com.elvishew.xlog.XLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object EncryptionKey {
    private const val TAG = "EncryptionKey"

    const val ANDROID_KEY_STORE = "AndroidKeyStore"
    const val AES_MODE = "AES/CBC/PKCS7Padding"
    /**
     * Wrapping and unwrapping both use this mode, so it must agree with the OAEP padding and
     * SHA-512 digest allowed on the keystore key at 135 and with the spec from
     * getSHA512ParameterSpec.
     */
    internal val RSA_MODE = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        "RSA/ECB/OAEPWithSHA-512AndMGF1Padding"
    } else {
        "RSA/ECB/PKCS1Padding"
    }
    private const val RSA_KEY_ALGORITHM = "RSA"
    private const val DEFAULT_ENCRYPTION_KEY_ALIAS = "EncryptionKeyEntry"

    /**
     * Null until the first successful unwrap in getKey, after which it is returned directly.
     */
    @Volatile
    private var key: ByteArray? = null

    // SecureSpecKey is our secured key built on key
    @Synchronized
    fun getHKDFSecureSpecKey(): SecretKeySpec? {
        getKey()?.let {
            // The key acts as HKDF input with no info and an output length equal to its own, so 16
            // bytes in give 16 bytes out; a new spec is built each call, and null comes back when
            // getKey fails.
            return SecretKeySpec(HKDF.fromHmacSha512().expand(it, null, it.size), AES_MODE)
        }
        return null
    }

    @Synchronized
    fun getKey(): ByteArray? {
        val start = SystemClock.elapsedRealtime()
        // Fast path that skips both the keystore and the preferences once a key has been
        // unwrapped.
        key?.let {
            return key
        }
        // On a first run this creates and stores the wrapped key, so the read below can find it.
        generateKeysIfNeeded()
        val preferences = PreferenceManager.getDefaultSharedPreferences(AssistantApplication.getAppContext())
        val encryptedKey = preferences.getString("EncryptionKey", null)
        // Missing or empty means generation failed earlier; nothing is cached, so the next call
        // tries again.
        if (encryptedKey == null || encryptedKey.isEmpty()) {
            // We failed to get encryption key!
            XLog.Log.e(TAG, "Error in getting encryption key!")
            return null
        }
        // DEFAULT flags mirror the encodeToString call that wrote the value.
        val encrypted = Base64.decode(encryptedKey, Base64.DEFAULT)
        try {
            // The cache is set only when decryption succeeds.
            key = rsaDecrypt(encrypted)
            XLog.Log.d(TAG, "Access key time: ${SystemClock.elapsedRealtime() - start}")
            return key
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error in getting encryption key: " + XLog.Log.getStackTraceString(e))
        }
        return null
    }

    @Synchronized
    fun init() {
        generateKeysIfNeeded()
    }

    /**
     * Generates the RSA key pair and the RSA-encrypted AES key if they were not generated yet
     */
    @Synchronized
    fun generateKeysIfNeeded() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AssistantApplication.getAppContext())
        // Each flag turns true only on success, so a failed step is retried on the next call.
        if (!defaultRsaKeyGenerated) {
            generateRSAKey(AssistantApplication.getAppContext())
        }
        // Runs even when the RSA step failed; rsaEncrypt then throws, and generateAESKey returns
        // without storing anything.
        if (!defaultAesKeyGenerated) {
            generateAESKey(preferences)
        }
    }

    /**
     * Passed on both the encrypt and the decrypt side so that the OAEP parameters of the two
     * agree.
     */
    private fun getSHA512ParameterSpec(): OAEPParameterSpec {
        // OAEP with a SHA-512 digest and SHA-1 for MGF1
        return OAEPParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
    }

    private fun generateRSAKey(context: Context) {
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
            // The Android Keystore is loaded with no stream or password.
            keyStore.load(null)

            // Check if RSA key already exists
            if (!keyStore.containsAlias(DEFAULT_ENCRYPTION_KEY_ALIAS)) {
                // Create new key
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // Certificate validity runs 100 years from now.
                end.add(Calendar.YEAR, 100)
                // API 23+ limits the key to ECB, OAEP and SHA-512, matching RSA_MODE there.
                val spec = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    KeyGenParameterSpec.Builder(
                            DEFAULT_ENCRYPTION_KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN
                    ).setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setDigests(KeyProperties.DIGEST_SHA512)
                            .setCertificateSubject(X500Principal("CN=$DEFAULT_ENCRYPTION_KEY_ALIAS"))
                            .setCertificateSerialNumber(BigInteger.TEN)
                            .setCertificateNotBefore(start.time)
                            .setCertificateNotAfter(end.time)
                            .build()
                } else {
                    // Older APIs set no padding or digest here and use the PKCS1 mode from
                    // RSA_MODE.
                    KeyPairGeneratorSpec.Builder(context)
                            .setAlias(DEFAULT_ENCRYPTION_KEY_ALIAS)
                            .setSubject(X500Principal("CN=$DEFAULT_ENCRYPTION_KEY_ALIAS"))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.time)
                            .setEndDate(end.time)
                            .build()
                }
                val generator = KeyPairGenerator.getInstance(RSA_KEY_ALGORITHM, ANDROID_KEY_STORE)
                generator.initialize(spec)
                // The pair stays inside the keystore, so the returned object is not needed.
                generator.generateKeyPair()
                XLog.Log.d(TAG, "Generated new RSA Key!")
            }

            // Set both when the pair was created and when it already existed.
            defaultRsaKeyGenerated = true
        } catch (e: CertificateException) {
            XLog.Log.e(TAG, "Certificate error: " + e.message)
        } catch (e: IOException) {
            XLog.Log.e(TAG, "Io error: " + e.message)
        } catch (e: NoSuchAlgorithmException) {
            XLog.Log.e(TAG, "No such algorithm error: " + e.message)
        } catch (e: KeyStoreException) {
            XLog.Log.e(TAG, "Key store error: " + e.message)
        } catch (e: InvalidAlgorithmParameterException) {
            XLog.Log.e(TAG, "Invalid algorithm error: " + e.message)
        } catch (e: NoSuchProviderException) {
            XLog.Log.e(TAG, "No such provider error: " + e.message)
        }
    }

    /**
     * Generates an AES key
     */
    private fun generateAESKey(preferences: SharedPreferences) {
        val secret = preferences.getString("EncryptionKey", null)
        // An existing stored value is kept, since replacing it would lose the key used for earlier
        // data.
        if (secret == null || secret.isEmpty()) {
            // 16 random bytes, a 128-bit key.
            val key = ByteArray(16)
            SecureRandom().nextBytes(key)
            val saveVal: ByteArray
            try {
                // If wrapping throws, nothing is stored and the flag stays false.
                saveVal = rsaEncrypt(key)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error in generating key " + XLog.Log.getStackTraceString(e))
                return
            }
            val finalValue = Base64.encodeToString(saveVal, Base64.DEFAULT)
            val editor = preferences.edit()
            editor.putString("EncryptionKey", finalValue)
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so getKey's read right after sees the value.
            editor.apply()
            XLog.Log.d(TAG, "Generated new AES Key!")
        }

        defaultAesKeyGenerated = true
    }

    @Throws(Exception::class)
    private fun rsaEncrypt(secret: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        // The cast throws if the alias has no private key entry, and callers catch it.
        val privateKeyEntry = keyStore.getEntry(DEFAULT_ENCRYPTION_KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
        // Encrypt the text
        val inputCipher = Cipher.getInstance(RSA_MODE)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Encryption only needs the public key taken from the entry's certificate.
            inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey, getSHA512ParameterSpec())
        } else {
            inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)
        }

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outputStream, inputCipher)
        try {
            // A write error is logged and not rethrown, so the method still returns what the
            // stream produced.
            cipherOutputStream.write(secret)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error in RSA encrypt " + XLog.Log.getStackTraceString(e))
        } finally {
            Utils.closeQuietly(cipherOutputStream)
        }
        // The cipher output is written when the stream is closed, so the bytes are read only after
        // closeQuietly has run.
        return outputStream.toByteArray()
    }

    @Throws(Exception::class)
    private fun rsaDecrypt(encrypted: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        val privateKeyEntry = keyStore.getEntry(DEFAULT_ENCRYPTION_KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
        // Decrypt the text
        val output = Cipher.getInstance(RSA_MODE)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey, getSHA512ParameterSpec())
        } else {
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
        }

        // The input is fed through the private-key cipher as it is read.
        val cipherInputStream = CipherInputStream(ByteArrayInputStream(encrypted), output)

        return try {
            // Reading to the end lets the stream finish the cipher, and any failure propagates to
            // getKey's catch.
            cipherInputStream.readBytes()
        } finally {
            Utils.closeQuietly(cipherInputStream)
        }
    }

    /**
     * Plain fields are enough because they are only touched inside synchronized methods; they
     * reset on each process start.
     */
    private var defaultRsaKeyGenerated = false

    private var defaultAesKeyGenerated = false
}
