/*
 * Saves byte arrays and strings to the default SharedPreferences as Base64 text of encrypted
 * bytes, and reads them back. Every public save or get function goes through one private save
 * helper or one private get helper. The NoRSA pair passes in an AES/CBC cipher built from the
 * fixed key and IV below, while the other functions pass null so the helper calls encryptData or
 * decryptData instead. A RuntimeException from encryption is logged and rethrown. Any other
 * exception is logged and becomes false or null.
 */
package ai.edward.assistant.crypto

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val TAG = "SharedPrefsCryptoUtils"

// Placeholder: supply the real 32-byte AES key here
private val SHARED_PREF_CONST_SECRET = ByteArray(32)
/**
 * This IV is reused on every NoRSA call, so the same plaintext under the fixed key always produces
 * the same stored text.
 */
private val SHARED_PREF_CONST_IV_PARAM_SPEC = byteArrayOf(100, 85, 107, 52, 49, 33, 74, 80, 100, 115, 122, 110, 56, 64, 36, 97)
/**
 * The same transformation string names both the cipher and the key algorithm in
 * getSharedPrefConstKey.
 */
private const val SHARED_PREF_AES_CUSTOM_MODE = "AES/CBC/PKCS7Padding"

private fun getSharedPrefConstKey(): SecretKeySpec {
    return SecretKeySpec(SHARED_PREF_CONST_SECRET, SHARED_PREF_AES_CUSTOM_MODE)
}

/**
 * The cipher is initialised here for a single doFinal. The string is turned into bytes with
 * Kotlin's default UTF-8, and getEncryptedSharedPrefNoRSA decodes it the same way.
 */
fun saveEncryptedSharedPrefStringNoRSA(context: Context, key: String, value: String): Boolean {
    val myCipher = Cipher.getInstance(SHARED_PREF_AES_CUSTOM_MODE)
    myCipher.init(Cipher.ENCRYPT_MODE, getSharedPrefConstKey(),
        IvParameterSpec(SHARED_PREF_CONST_IV_PARAM_SPEC))
    return saveEncryptedSharedPrefByteArray(context, key, value.toByteArray(), myCipher)
}

/**
 * Passing null makes the helper encrypt with encryptData.
 */
fun saveEncryptedSharedPref(context: Context, key: String, value: ByteArray): Boolean {
    return saveEncryptedSharedPrefByteArray(context, key, value, null)
}

fun saveEncryptedSharedPrefString(context: Context,
                                  key: String,
                                  value: String
) : Boolean {
    return saveEncryptedSharedPrefByteArray(context, key, value.toByteArray(), null)
}

private fun saveEncryptedSharedPrefByteArray(context: Context,
                                             key: String,
                                             value: ByteArray,
                                             customCipher: Cipher?
) : Boolean {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

    val valueEncrypted: ByteArray?
    try {
        // A given cipher takes precedence; encryptData runs only when customCipher is null.
        valueEncrypted = customCipher?.doFinal(value) ?: encryptData(value)
    } catch (e: RuntimeException) {
        XLog.e(TAG, XLog.Log.getStackTraceString(e))
        throw e
    } catch (ex: Exception) {
        XLog.e(TAG, "Error when encoding shared pref: " + XLog.Log.getStackTraceString(ex))
        return false
    }

    // A null or empty result counts as failure, and nothing is written.
    if (valueEncrypted == null || valueEncrypted.isEmpty()) {
        return false
    }

    // NO_WRAP keeps the value on one line and matches the flag used when decoding.
    val valueEncoded = Base64.encodeToString(valueEncrypted, Base64.NO_WRAP)

    // apply() commits asynchronously, so true is returned before the disk write finishes.
    sharedPref.edit().putString(key, valueEncoded).apply()

    XLog.d(TAG, "Saved shared pref: $key, value length: ${value.size}, customCipher: ${customCipher != null}")

    return true
}

/**
 * This must use the same fixed key and IV as saveEncryptedSharedPrefStringNoRSA, or doFinal fails.
 */
fun getEncryptedSharedPrefNoRSA(context: Context,
                                key: String
) : String? {
    val myCipher = Cipher.getInstance(SHARED_PREF_AES_CUSTOM_MODE)
    myCipher.init(Cipher.DECRYPT_MODE, getSharedPrefConstKey(),
        IvParameterSpec(SHARED_PREF_CONST_IV_PARAM_SPEC))
    val result = getEncryptedSharedPrefByteArray(context, key, myCipher)

    // An empty decrypted result reads as null. For example, saving "" stores one 16-byte padded
    // block, and reading it back yields 0 bytes and so null.
    return if (result == null || result.isEmpty()) {
        null
    } else {
        String(result)
    }
}

fun getEncryptedSharedPrefString(context: Context,
                                 key: String
) : String? {
    val result = getEncryptedSharedPrefByteArray(context, key, null)

    return if (result == null || result.isEmpty()) {
        null
    } else {
        String(result)
    }
}

fun getEncryptedSharedPref(context: Context,
                           key: String
) : ByteArray? {
    return getEncryptedSharedPrefByteArray(context, key, null)
}

private fun getEncryptedSharedPrefByteArray(context: Context,
                                            key: String,
                                            customCipher: Cipher?
) : ByteArray? {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

    // A missing key or a stored empty string returns null before any decryption happens.
    val valueEncoded = sharedPref.getString(key, null)
        ?: return null
    if (valueEncoded.isEmpty()) {
        return null
    }

    val valueEncrypted = Base64.decode(valueEncoded, Base64.NO_WRAP)

    val value: ByteArray?
    try {
        // A wrong key usually ends in a checked BadPaddingException, which the second catch turns
        // into null.
        value = customCipher?.doFinal(valueEncrypted) ?: decryptData(valueEncrypted)
    } catch (e: RuntimeException) {
        XLog.e(TAG, XLog.Log.getStackTraceString(e))
        throw e
    } catch (ex: Exception) {
        XLog.e(TAG, "Error when getting shared pref: " + XLog.Log.getStackTraceString(ex))
        return null
    }

    if (value == null || value.isEmpty()) {
        return null
    }

    return value
}
