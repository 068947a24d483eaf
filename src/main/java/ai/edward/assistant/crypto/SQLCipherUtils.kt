package ai.edward.assistant.crypto

import android.content.Context
import android.database.sqlite.SQLiteConstraintException

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Helpers around the database file that AssistantDatabase opens either plainly or through
 * SQLCipher's SupportFactory.
 */
object SQLCipherUtils {

    /**
     * What a database file holds: none yet, plain SQLite, or anything else (read as encrypted).
     */
    enum class State {
        DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
    }

    /**
     * Every plain SQLite file starts with this 16-byte header; an encrypted file does not.
     */
    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    /**
     * Tells from the file's first bytes whether the database called [dbName] exists and whether
     * plain SQLite can read it. A file of zero length is an empty plain database. A file that
     * exists but cannot be read is reported as encrypted, so the caller tries it with the key.
     */
    fun getDatabaseState(context: Context, dbName: String): State {
        return getDatabaseState(context.getDatabasePath(dbName))
    }

    private fun getDatabaseState(dbFile: File): State {
        if (!dbFile.exists()) {
            return State.DOES_NOT_EXIST
        }
        if (dbFile.length() == 0L) {
            return State.UNENCRYPTED
        }
        val header = ByteArray(SQLITE_HEADER.size)
        val read = try {
            FileInputStream(dbFile).use { input -> input.read(header) }
        } catch (e: IOException) {
            -1
        }
        return if (read == header.size && header.contentEquals(SQLITE_HEADER)) State.UNENCRYPTED else State.ENCRYPTED
    }

    /**
     * True when [e] is a constraint violation (unique index, NOT NULL, ...) from either driver:
     * the platform's SQLite, or SQLCipher's when the database is opened through SupportFactory.
     */
    fun isSQLiteConstraintException(e: Throwable): Boolean {
        return e is SQLiteConstraintException || e is net.sqlcipher.database.SQLiteConstraintException
    }
}
