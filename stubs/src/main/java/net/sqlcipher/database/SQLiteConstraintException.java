/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteConstraintException
 * (android-database-sqlcipher), which the app catches next to the platform's. The SupportFactory
 * stand-in opens plain SQLite, so only the platform's exception is ever thrown; this class is
 * never raised.
 */
package net.sqlcipher.database;

public class SQLiteConstraintException extends android.database.SQLException {
    public SQLiteConstraintException() {
    }

    public SQLiteConstraintException(String error) {
        super(error);
    }
}
