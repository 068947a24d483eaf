package ai.edward.assistant.voicerecognition;

import ai.edward.assistant.crypto.CryptoParams;
import ai.edward.assistant.crypto.EncryptionUtilsKt;
import ai.edward.assistant.utils.Utils;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class VoiceCipher {
    private final String TAG = "VoiceCipher";
    private CipherOutputStream cipherOutputStream = null;
    private FileOutputStream outputStream = null;
    private byte[] currentIV = null;

    public VoiceCipher() {
    }

    /**
     *
     * @param fileName the file name of the audio file
     * @param append set to true to append to an existing file, reusing its IV. Otherwise, a new file is created.
     */
    public void createOutputStream(String fileName, boolean append) {
        try {
            byte[] iv = null;
            byte[] chainIV = null;
            if (append) {
                CryptoParams cryptoParams = EncryptionUtilsKt.verifyFileIntegrity(new File(fileName));
                if (cryptoParams != null) {
                    iv = cryptoParams.getIv();
                    // CBC goes on from the file's last cipher block, so the appended data is not
                    // encrypted from the file's IV again
                    chainIV = new byte[iv.length];
                    try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
                        file.seek(file.length() - chainIV.length);
                        file.readFully(chainIV);
                    }
                }
            }
            Cipher cipher = EncryptionUtilsKt.getCipher(Cipher.ENCRYPT_MODE, chainIV);
            if (cipher == null) {
                XLog.Log.e(TAG, "Cipher in null - cannot create output stream!");
                return;
            }
            // Kept for writeWaveHeaderToFile, which must run after a successful call here. When
            // appending, it is the IV read from the existing file, so the file keeps a single IV.
            currentIV = iv != null ? iv : cipher.getIV();

            // if we are going to create a new file, we first need to write the:
            // - IV length
            // - IV array
            // - length of the reserved block
            // - reserved block of 64 bytes

            outputStream = new FileOutputStream(fileName, append);
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            if (!append) {
                // new file, we need to write (unencrypted) data: IV + reserved 64-byte block
                byte[] bytesWithLength = new byte[64];

                // The header is written straight to the file stream, not the cipher stream, so it
                // stays unencrypted and sits before all ciphertext. Each length goes in as one
                // byte, so an IV longer than 255 bytes would be cut short.
                outputStream.write((byte) cipher.getIV().length);
                outputStream.write(cipher.getIV());
                outputStream.write((byte) bytesWithLength.length);
                outputStream.write(bytesWithLength);
            }
            // After this the cipher output stream is ready.
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error in creating output stream: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     *
     * @param headerFile the temporary wave header file
     * @param outputBytes the WAV header bytes
     * @throws IOException in case of IO error
     */
    public void writeWaveHeaderToFile(File headerFile, byte[] outputBytes) throws IOException {
        if (headerFile == null || !headerFile.exists()) {
            XLog.Log.e(TAG, "Cannot write WAV header! File doesn't exist!");
            return;
        }
        // 64-byte buffer passed to the encryption together with the header bytes
        byte[] bytesWithLength = new byte[64];
        RandomAccessFile outputFile = null;
        try {
            outputFile = Utils.randomAccessFile(headerFile);
            if (outputFile != null) {
                outputFile.seek(0);
                byte[] ciphertextHeader = EncryptionUtilsKt.encryptData(outputBytes, currentIV, bytesWithLength);
                // overwrite the beginning of the file with the encrypted header
                outputFile.write(ciphertextHeader);
            }
        } finally {
            Utils.closeQuietly(outputFile);
        }

        // The MAC is calculated only after the header overwrite is closed, so it covers the final
        // bytes.
        byte[] fileMac = EncryptionUtilsKt.calculateMacForEncryptedFile(currentIV, bytesWithLength.length, headerFile);
        int macPosition = EncryptionUtilsKt.getMacPosition(currentIV.length);
        EncryptionUtilsKt.writeMacToFile(headerFile, fileMac, macPosition);
    }

    public void writeToCipherStream(byte[] buffer) {
        // If creating the stream failed, written data is dropped without any log.
        if (outputStream != null && cipherOutputStream != null) {
            try {
                cipherOutputStream.write(buffer);
            } catch (IOException e) {
                XLog.Log.e(TAG, "Error while writing to cipher: " + e.getMessage());
            }
        }
    }

    public void close() {
        // Closing the cipher stream flushes the last cipher block and closes the file stream
        // beneath it. Bytes still buffered by the cipher are not on disk until then.
        Utils.closeQuietly(cipherOutputStream);
    }

}
