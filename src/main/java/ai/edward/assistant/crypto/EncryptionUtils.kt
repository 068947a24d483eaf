/*
 * Encrypts and authenticates byte arrays and files with AES-CBC plus an HMAC-SHA512 tag, using one
 * shared layout: IV length byte, IV, MAC length byte, MAC, then ciphertext. The tag is always
 * computed over the IV followed by the ciphertext, so byte-array and file results are checked the
 * same way. Cipher keys come from EncryptionKey.getHKDFSecureSpecKey, and MAC keys are expanded
 * from EncryptionKey.getKey. Files are written with a zeroed tag that is patched in place once the
 * ciphertext is complete, and they are verified in full before any plaintext is written. Failures
 * are logged and turned into an empty array or null.
 */
package ai.edward.assistant.crypto

import ai.edward.assistant.utils.Utils
import at.favre.lib.crypto.HKDF
import com.elvishew.xlog.XLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val TAG = "EncryptionUtils"

/**
 * Matches the AES block size; the length is stored in one byte, and readers reject any other
 * value.
 */
const val IV_PARAM_LENGTH = 16
/**
 * Matches the HMAC-SHA512 output size; like the IV length, it is stored as a single signed byte,
 * and 64 fits.
 */
const val MAC_PARAM_LENGTH = 64

const val ENCRYPTED_FILE_EXTENSION = ".encrypted"
/**
 * Inserted before the original extension of a decrypted file so it does not land on the
 * plaintext's original name.
 */
const val TEMP_ADDED_TO_DECRYPTED_FILE = "tempFile"
/**
 * Suffix for an intermediate output when the source already ends in ENCRYPTED_FILE_EXTENSION; the
 * output is renamed back onto the source after success.
 */
private const val TEMP_FILE_EXTENSION = ".temp"

private const val HMAC_ALGORITHM = "HmacSHA512"

/**
 * Returns null when no key is available, and callers treat that as a failure. In encrypt mode
 * without an IV, a fresh IV is generated, and callers read it back through cipher.iv to write the
 * header.
 */
fun getCipher(mode: Int, ivParamSpec: ByteArray? = null) : Cipher? {
    val algorithmIdentifier = "AES/CBC/PKCS7Padding"
    val cipher = Cipher.getInstance(algorithmIdentifier)
    val derivedKey = EncryptionKey.getHKDFSecureSpecKey()
    if (derivedKey == null) {
        XLog.Log.e(TAG, "Key is null - cannot init cipher!")
        return null
    }
    var ivParamsArray = ivParamSpec

    if (mode == Cipher.ENCRYPT_MODE && ivParamSpec == null) {
        ivParamsArray = generateIVParam()
    } else if (ivParamSpec == null) {
        XLog.Log.e(TAG, "No IV provided for decryption!")
        ivParamsArray = ByteArray(IV_PARAM_LENGTH)
    }

    cipher.init(mode, derivedKey, IvParameterSpec(ivParamsArray))
    return cipher
}

/**
 * Draws 16 random bytes and passes them through HKDF expand with no info, giving a 16-byte IV.
 */
private fun generateIVParam() : ByteArray {
    val initialIVParamsKeyBytes = ByteArray(IV_PARAM_LENGTH)
    val secureRandom = SecureRandom()
    secureRandom.nextBytes(initialIVParamsKeyBytes)
    return HKDF.fromHmacSha512().expand(initialIVParamsKeyBytes, null, IV_PARAM_LENGTH)
}

fun encryptData(data: ByteArray) : ByteArray = encryptData(data, null, null)

/**
 * A caller-supplied macParam is written as-is instead of the computed tag, and decryptData accepts
 * it only if it is 64 bytes and matches the HMAC over IV plus ciphertext.
 */
fun encryptData(
    data: ByteArray,
    ivParam: ByteArray? = null,
    macParam: ByteArray? = null
) : ByteArray {
    return try {
        val cipher = getCipher(Cipher.ENCRYPT_MODE, ivParam)
        if (cipher == null) {
            XLog.Log.e(TAG, "Cipher is null - cannot encrypt data!")
            return ByteArray(0)
        }
        val cipherData = cipher.doFinal(data)
        val mac = macParam ?: run {
            val iv = cipher.iv
            getMacFromData(iv, cipherData)
        }
        // The output buffer is the header plus the ciphertext; with a 16-byte IV and a 64-byte
        // MAC, the header is 1+16+1+64 = 82 bytes.
        val outputStream = ByteBuffer.allocate(getEncryptionParamsLength(cipher.iv.size, mac.size) + cipherData.size)
        outputStream.put(cipher.iv.size.toByte())
        outputStream.put(cipher.iv)
        outputStream.put(mac.size.toByte())
        outputStream.put(mac)
        outputStream.put(cipherData)
        outputStream.array()
    } catch (ex: Exception) {
        XLog.Log.e(TAG, "Error while encrypting data: ${XLog.Log.getStackTraceString(ex)}")
        ByteArray(0)
    }
}

/**
 * Parses the layout written by encryptData and checks the tag before decrypting. Any parse,
 * authentication or padding error, including a buffer shorter than the header, is caught and
 * yields an empty array.
 */
fun decryptData(
    data: ByteArray
) : ByteArray {
    return try {
        val dataBuffer = ByteBuffer.wrap(data)
        val ivLength = dataBuffer.get()
        // Lengths are compared as bytes; 16 and 64 convert to byte without changing value.
        if (ivLength != IV_PARAM_LENGTH.toByte())
            throw IllegalArgumentException("Invalid IV length!")
        val ivBytes = ByteArray(ivLength.toInt())
        dataBuffer.get(ivBytes)
        val macLength = dataBuffer.get()
        if (macLength != MAC_PARAM_LENGTH.toByte())
            throw IllegalArgumentException("Invalid MAC length!")
        val macBytes = ByteArray(macLength.toInt())
        dataBuffer.get(macBytes)
        // Everything after the header is taken as ciphertext.
        val cipherBytes = ByteArray(dataBuffer.remaining())
        dataBuffer.get(cipherBytes)

        // The tag is checked before any decryption, with a constant-time comparison.
        val calculatedMac = getMacFromData(ivBytes, cipherBytes)
        if (!MessageDigest.isEqual(calculatedMac, macBytes))
            throw SecurityException("Cannot authenticate - invalid input to decrypt!")

        val cipher = getCipher(Cipher.DECRYPT_MODE, ivBytes)
        if (cipher == null) {
            XLog.Log.e(TAG,"Cipher is null - cannot decrypt data!")
            return ByteArray(0)
        }
        return cipher.doFinal(cipherBytes)
    } catch (ex: Exception) {
        XLog.Log.e(TAG, "Error while decrypting cipher data: ${XLog.Log.getStackTraceString(ex)}")
        ByteArray(0)
    }
}

/**
 * Builds a new Mac on each call. The MAC key is a 64-byte HKDF expansion of the base key, kept
 * apart from the cipher key.
 */
private fun getInitializedHmac() : Mac ?{
    val derivedKey = EncryptionKey.getKey()
    if (derivedKey == null) {
        XLog.Log.e(TAG, "Key is null - cannot init mac!")
        return null
    }
    val derivedMacKey = HKDF.fromHmacSha512().expand(derivedKey, null, MAC_PARAM_LENGTH)
    val hmacKey = SecretKeySpec(derivedMacKey, HMAC_ALGORITHM)
    val mac = Mac.getInstance(HMAC_ALGORITHM)
    mac.init(hmacKey)
    return mac
}

/**
 * Returns an empty array if no MAC key is available.
 */
private fun getMacFromData(iv: ByteArray, data: ByteArray) : ByteArray {
    val mac = getInitializedHmac() ?: return ByteArray(0)
    mac.update(iv)
    mac.update(data)
    return mac.doFinal()
}

/**
 * Expects a name ending in ENCRYPTED_FILE_EXTENSION. For example, /d/photo.jpg.encrypted becomes
 * /d/phototempFile.jpg. The whole file is authenticated before any plaintext is written, and the
 * result is null on any failure.
 */
fun decryptFile(fileToDecrypt: File) : File? {
    val filePathToDecrypt = fileToDecrypt.absolutePath
    if (!filePathToDecrypt.endsWith(ENCRYPTED_FILE_EXTENSION)) {
        XLog.Log.e(TAG, "File name to decrypt is incorrect!")
        return null
    }
    val decryptedFileName = filePathToDecrypt.substring(
        0,
        filePathToDecrypt.length - ENCRYPTED_FILE_EXTENSION.length
    )

    // insert TEMP_ADDED_TO_DECRYPTED_FILE before file extension
    val insertIndex = decryptedFileName.lastIndexOf(".")
    // A name without a dot has no extension to insert before, so it is rejected.
    if (insertIndex == -1) {
        XLog.Log.e(TAG, "File name to decrypt is incorrect!")
        return null
    }
    val decryptedFileNameWithFileTempAdded = decryptedFileName.substring(0, insertIndex) +
            "$TEMP_ADDED_TO_DECRYPTED_FILE" + decryptedFileName.substring(insertIndex)
    val decryptedFile = File(decryptedFileNameWithFileTempAdded)
    // The stale output is removed so the append-mode stream below starts from an empty file.
    if (decryptedFile.exists()) {
        XLog.Log.d(TAG, "Decrypted file already exists - it will be overwritten!")
        Utils.secureDelete(decryptedFile)
    }
    return try {
        // This reads the entire file once to check the tag and throws on a mismatch; the catch
        // below turns that into null.
        val cryptoParams = verifyFileIntegrity(fileToDecrypt) ?: run {
            XLog.Log.e(TAG, "CryptoParams is null - cannot decrypt file!")
            return null
        }
        val cipher = getCipher(Cipher.DECRYPT_MODE, cryptoParams.iv) ?: run {
            XLog.Log.e(TAG, "Cipher is null - cannot decrypt file!")
            return null
        }
        // A second stream is opened and positioned past the header, so that only ciphertext
        // reaches the cipher.
        val fileInputStream = FileInputStream(fileToDecrypt).apply {
            skip(getEncryptionParamsLength(cryptoParams.ivSize, cryptoParams.macSize).toLong())
        }
        CipherInputStream(fileInputStream, cipher).use { cipherInputStream ->
            decryptedFile.apply {
                FileOutputStream(decryptedFile, true).use { outputStream ->
                    cipherInputStream.copyTo(outputStream)
                }
            }
        }
    } catch (ex: Exception) {
        XLog.Log.e(TAG, "Error while decrypting file: ${XLog.Log.getStackTraceString(ex)}")
        null
    }
}

/**
 * Writes the header with a zeroed MAC, streams the ciphertext, then computes the tag over the IV
 * plus the ciphertext on disk and writes it at offset 18. Example: x.txt becomes x.txt.encrypted,
 * while x.txt.encrypted is first written to x.txt.encrypted.temp and then renamed back.
 */
fun encryptFile(fileToEncrypt: File, deleteSourceFile: Boolean = true): File? {
    val needRename = fileToEncrypt.absolutePath.endsWith(ENCRYPTED_FILE_EXTENSION)
    val newFilePath = if (needRename)
        fileToEncrypt.absolutePath + TEMP_FILE_EXTENSION
    else
        fileToEncrypt.absolutePath + ENCRYPTED_FILE_EXTENSION

    val encryptedFile = File(newFilePath)
    // This delete matters because the output is opened in append mode.
    if (encryptedFile.exists()) {
        XLog.Log.d(TAG, "Encrypted file already exists - it will be overwritten!")
        Utils.secureDelete(encryptedFile)
    }

    var encrypted = false
    try {
        val cipher = getCipher(Cipher.ENCRYPT_MODE) ?: run {
            XLog.Log.e(TAG, "Cipher is null - cannot encrypt file!")
            return null
        }
        // The order of writes fixes the offsets that getMacPosition and getEncryptionParamsLength
        // rely on.
        FileOutputStream(encryptedFile, true).use { outputStream ->
            FileInputStream(fileToEncrypt.absolutePath).use { inputStream ->
                val ivSize = cipher.iv.size
                outputStream.write(byteArrayOf(ivSize.toByte()))
                outputStream.write(cipher.iv)

                outputStream.write(byteArrayOf(MAC_PARAM_LENGTH.toByte()))
                // placeholder, overwritten with the real MAC once the file is written
                val initializationMacValue = ByteArray(MAC_PARAM_LENGTH)
                outputStream.write(initializationMacValue)

                CipherOutputStream(outputStream, cipher).use { cipherOutputStream ->
                    inputStream.copyTo(cipherOutputStream)
                }
            }
        }
        // The tag is computed only after both streams are closed, so all ciphertext, including the
        // final padded block, is on disk.
        val updatedMacValue = calculateMacForEncryptedFile(cipher.iv, MAC_PARAM_LENGTH, encryptedFile)
        writeMacToFile(
            encryptedFile,
            updatedMacValue,
            getMacPosition(cipher.iv.size).toLong()
        )
        encrypted = true
    } catch (ex: Exception) {
        XLog.Log.e(TAG, "Error while encrypting file: ${XLog.Log.getStackTraceString(ex)}")
        return null
    } finally {
        // Only acts once encryption succeeded.
        if (encrypted && deleteSourceFile) Utils.secureDelete(fileToEncrypt)
        if (encrypted && newFilePath.endsWith(TEMP_FILE_EXTENSION)) encryptedFile.renameTo(fileToEncrypt)
    }

    // When the source was encrypted in place, the renamed source path is returned.
    return if (needRename) fileToEncrypt else encryptedFile
}

/**
 * Skips the 82-byte header of a standard file and hashes the IV plus the rest of the file. Returns
 * an empty array for a null or missing file.
 */
fun calculateMacForEncryptedFile(iv: ByteArray, macLength: Int, file: File?): ByteArray {
    if (file == null || !file.exists()) {
        return ByteArray(0)
    }
    val fileInputStream = FileInputStream(file)
    fileInputStream.use { stream ->
        stream.skip(getEncryptionParamsLength(iv.size, macLength).toLong())
        return calculateMacFromInputStream(iv, stream)
    }
}

/**
 * Reads in 8 KiB chunks until read returns a non-positive count; the stream's current position
 * decides where hashing starts.
 */
fun calculateMacFromInputStream(iv: ByteArray, fileInputStream: FileInputStream): ByteArray {
    val mac = getInitializedHmac() ?: return ByteArray(0)
    mac.update(iv)
    val buffer = ByteArray(1024 * 8)
    var bytesRead = fileInputStream.read(buffer)
    while (bytesRead > 0) {
        mac.update(buffer, 0, bytesRead)
        bytesRead = fileInputStream.read(buffer)
    }
    return mac.doFinal()
}

/**
 * Reads the header, then hashes the IV and the rest of the stream from the current position, which
 * is the ciphertext. Throws on a bad length or a tag mismatch. Returns null only for a null or
 * missing file.
 */
fun verifyFileIntegrity(file: File?): CryptoParams? {
    if (file == null || !file.exists()) {
        return null
    }

    FileInputStream(file).use { fileInputStream ->
        val ivSize = fileInputStream.read()
        if (ivSize != IV_PARAM_LENGTH)
            throw IllegalArgumentException("Invalid IV length!")
        val initializationVector = ByteArray(ivSize)
        fileInputStream.read(initializationVector)

        val macSize = fileInputStream.read()
        if (macSize != MAC_PARAM_LENGTH)
            throw IllegalArgumentException("Invalid MAC length!")
        val initialMac = ByteArray(macSize)
        fileInputStream.read(initialMac)

        val calculatedMac = calculateMacFromInputStream(initializationVector, fileInputStream)
        if (!MessageDigest.isEqual(calculatedMac, initialMac)) {
            throw SecurityException("Cannot authenticate - invalid input to decrypt!")
        }
        return CryptoParams(
            ivSize,
            initializationVector,
            macSize,
            initialMac
        )
    }
}

/**
 * Overwrites the placeholder bytes at the given offset without changing the file length; it does
 * nothing if the file is missing or Utils.randomAccessFile returns null.
 */
fun writeMacToFile(file: File?, mac: ByteArray, position: Long) {
    if (file == null || !file.exists()) {
        XLog.Log.e(TAG, "Cannot write Mac to file! File doesn't exist!")
        return
    }

    var randomAccessFile: RandomAccessFile? = null
    try {
        randomAccessFile = Utils.randomAccessFile(file)
        if (randomAccessFile != null) {
            randomAccessFile.seek(position)
            randomAccessFile.write(mac)
            XLog.Log.d(TAG, "Updated Mac in file!")
        }
    } finally {
        Utils.closeQuietly(randomAccessFile)
    }
}

// IV length byte + IV + MAC length byte + MAC
private fun getEncryptionParamsLength(ivParamLength: Int, macParamLength: Int) : Int =
    1 + ivParamLength + 1 + macParamLength

/**
 * Offset of the MAC bytes, after the IV length byte, the IV and the MAC length byte; with a
 * 16-byte IV, this is 18.
 */
fun getMacPosition(ivLength: Int) : Int = 1 + ivLength + 1
