package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stand-in for SQLCipher for Android's DatabaseUtils: the real library is an AAR with native
 * code that does not load on the JVM. Counts and inserts are handed on to
 * android.database.DatabaseUtils on the wrapped Android database. The passphrase cannot encrypt
 * here: it is ignored, and the data is stored in plain SQLite.
 */
public class DatabaseUtils {

    public static long queryNumEntries(SQLiteDatabase db, String table) {
        return android.database.DatabaseUtils.queryNumEntries(db.getAndroidDatabase(), table);
    }

    /**
     * Inserts rows into one table through Android's InsertHelper: getColumnIndex gives the bind
     * index of a column, prepareForInsert starts a row, bind sets its values and execute inserts
     * it, returning the row id or -1 on error.
     */
    @SuppressWarnings("deprecation")
    public static class InsertHelper {

        private final android.database.DatabaseUtils.InsertHelper mHelper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            mHelper = new android.database.DatabaseUtils.InsertHelper(db.getAndroidDatabase(),
                    tableName);
        }

        public int getColumnIndex(String key) {
            return mHelper.getColumnIndex(key);
        }

        public void prepareForInsert() {
            mHelper.prepareForInsert();
        }

        public void bind(int index, String value) {
            mHelper.bind(index, value);
        }

        public long execute() {
            return mHelper.execute();
        }

        public void close() {
            mHelper.close();
        }
    }
}
