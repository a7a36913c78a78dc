/*
 * Builds the app's SQLite database from a bundled asset script the first time it is opened, and
 * reuses the existing file on later opens. SQLiteOpenHelper calls onCreate only when no database
 * of this name exists yet, and the stored context supplies the assets.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database; on first open it is created from the bundled script
 * databases/database.sql, one statement per line.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "KTMA2014.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
     * older file.
     */
    public static final int DATABASE_VERSION = 1;

    public final Context assetsContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        assetsContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assetsContext.getAssets().open("databases/database.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped because execSQL needs a real statement. A statement
                // split across lines would be run in pieces and fail.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // An unreadable script aborts creation. SQLiteOpenHelper then does not commit the
            // creation transaction, so the next open runs onCreate again.
            throw new IllegalStateException("Cannot read the database script", e);
        }
    }
}
