/*
 * Keeps reports in a local SQLite table and uploads them oldest first through the subclass's
 * upload method. enqueue and drainAsync only post messages to a QueueHandler on a background
 * thread started in the constructor. All database writes and uploads therefore run on that one
 * thread.
 */
package app.reports;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;

public abstract class ReportQueue {

	private static final String TAG = ReportQueue.class.getSimpleName();
	protected static final String TABLE_NAME = "reports";
	private static final String DATABASE_NAME = "reports.db";
	private static final int DATABASE_VERSION = 1;

	private final ReportDatabase database;
	private final QueueHandler handler;

	protected ReportQueue(Context context) {
		this(context, DATABASE_NAME);
	}

	protected ReportQueue(Context context, String databaseName) {
		this.database = new ReportDatabase(context, databaseName, DATABASE_VERSION);
		HandlerThread handlerThread = new HandlerThread(TAG, android.os.Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		this.handler = new QueueHandler(this, handlerThread.getLooper());
	}

	protected abstract boolean upload(String content);

	/**
	 * Uploads the oldest row and deletes it only after upload returns true. It stops at the first
	 * failed upload, leaving that row first for the next drain, or when the table is empty.
	 */
	final void drain() {
		SQLiteDatabase db = this.database.getWritableDatabase();
		boolean error = false;
		while (!error) {
			ReportRecord report = this.database.readOldest(db);
			if (report != null) {
				if (this.upload(report.content)) {
					this.database.deleteById(db, report.recordId);
				} else {
					error = true;
				}
			} else {
				error = true;
			}
		}
	}

	final void store(String data) {
		SQLiteDatabase db = this.database.getWritableDatabase();
		this.database.insertReport(db, data);
	}

	public void drainAsync() {
		this.handler.sendDrain();
	}

	public void enqueue(String data) {
		this.handler.sendEnqueue(data);
	}
}
