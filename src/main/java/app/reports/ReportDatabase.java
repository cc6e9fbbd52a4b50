package app.reports;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ReportDatabase extends SQLiteOpenHelper {

	public ReportDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Returns null when the table is empty.
	 */
	public ReportRecord readOldest(SQLiteDatabase db) {
		ReportRecord report = null;
		String[] projection = {
			ReportColumns.ID_COLUMN,
			ReportColumns.REPORT_COLUMN
		};
		// The limit "1" fetches at most one row. Indexes 0 and 1 below follow the projection
		// order.
		Cursor c = db.query(
			ReportQueue.TABLE_NAME,  // The table to query
			projection,               // The columns to return
			null,                     // The columns for the WHERE clause
			null,                     // The values for the WHERE clause
			null,                     // don't group the rows
			null,                     // don't filter by row groups
			null,
			"1"
		);
		if (c.moveToFirst()) {
			long id = c.getLong(0);
			String content = c.getString(1);
			report = new ReportRecord(id, content);
		}
		c.close();
		return report;
	}

	/**
	 * Removes at most one row, because _id is the primary key.
	 */
	public void deleteById(SQLiteDatabase db, long id) {
		// Define 'where' part of query.
		String selection = ReportColumns.ID_COLUMN + "=?";
		// Specify arguments in placeholder order.
		String[] selectionArgs = {String.valueOf(id)};
		// Issue SQL statement.
		db.delete(ReportQueue.TABLE_NAME, selection, selectionArgs);
	}

	/**
	 * The id is assigned by SQLite, so callers pass only the text.
	 */
	public void insertReport(SQLiteDatabase db, String data) {
		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put(ReportColumns.REPORT_COLUMN, data);
		// Insert the new row
		db.insert(ReportQueue.TABLE_NAME, null, values);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT never reuses an id, so a delete that comes after an upload cannot remove a
		// newer report that took the old id.
		db.execSQL("CREATE TABLE " + ReportQueue.TABLE_NAME + " (" +
			ReportColumns.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			ReportColumns.REPORT_COLUMN + " TEXT" +
			")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
