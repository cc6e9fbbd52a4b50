package app.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Dumps data from the one of the database tables into the log.
 */
public final class TableDumper {

	private static final char SPACE = ' ';

	private static final char STRING_SPEC = 's';

	private static final char PERCENT = '%';

	private TableDumper() {
	}

	/**
	 * Right-aligns to one column more than the widest value, e.g. width 5 gives "%6s".
	 */
	private static String formatColumn(int width) {
		return new StringBuilder().append(PERCENT).append(width + 1).append(STRING_SPEC).toString();
	}

	/**
	 * Columns are joined by a space, e.g. widths {2, 5} give "%3s %6s". No columns give an empty
	 * format.
	 */
	private static String buildFormat(int[] colWidths) {
		StringBuilder result = new StringBuilder();

		if (colWidths.length > 0) {
			result.append(formatColumn(colWidths[0]));
			for (int i = 1; i < colWidths.length; i++) {
				result.append(SPACE).append(formatColumn(colWidths[i]));
			}
		}

		return result.toString();
	}

	/**
	 * Dump all rows of several columns of the specified table and log.
	 *
	 * @param tag     a log tag
	 * @param db      an open database
	 * @param table   a table's name
	 * @param columns list of columns to be dump
	 */
	@SuppressWarnings({"ConstantConditions", "unchecked", "rawtypes"})
	public static void dumpTable(String tag, SQLiteDatabase db, String table, String[] columns) {
		// The first entry is the header, so the column names count toward the widths and are
		// logged first. An empty table logs only the header.
		List rows = new LinkedList();

		// A null columns array selects every column of the table.
		Cursor cursor = db.query(table, columns, null, null, null, null, null);
		int colNumber = cursor.getColumnCount();
		String[] columnsNames = cursor.getColumnNames();
		rows.add(columnsNames);

		try {
			while (cursor.moveToNext()) {
				addRow(rows, cursor, colNumber);
			}
		} finally {
			cursor.close();
		}

		logRows(tag, rows, colNumber);
	}

	@SuppressWarnings({"ConstantConditions", "ToArrayCallWithZeroLengthArrayArgument", "unchecked", "rawtypes"})
	private static void logRows(String tag, List rows, int colNumber) {
		int[] colWidths = measureColumns(rows, colNumber);
		for (Object row : rows) {
			String[] rowContent = ((String[]) row);
			Log.i(tag, String.format(Locale.US, buildFormat(colWidths), rowContent));
		}
	}

	@SuppressWarnings({"ConstantConditions", "unchecked", "rawtypes"})
	private static void addRow(List rows, Cursor cursor, int colNumber) {
		// Each value is read as a string, whatever its column type.
		String[] rowData = new String[colNumber];
		for (int i = 0; i < rowData.length; i++) {
			rowData[i] = cursor.getString(i);
		}
		rows.add(rowData);
	}

	@SuppressWarnings({"ConstantConditions", "unchecked", "rawtypes"})
	private static int[] measureColumns(List rows, int colNumber) {
		int[] colWidths = new int[colNumber];
		Arrays.fill(colWidths, 0);
		for (Object row : rows) {
			String[] rowContent = ((String[]) row);
			for (int col = 0; col < colNumber; col++) {
				// A null value prints as "null", so it counts as width 4.
				int valueWidth = rowContent[col] == null ? 4 : rowContent[col].length();
				if (valueWidth > colWidths[col]) {
					colWidths[col] = valueWidth;
				}
			}
		}
		return colWidths;
	}
}
