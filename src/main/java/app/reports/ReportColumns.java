/*
 * Columns of the report table: an autoincrement row id and the report text.
 */
package app.reports;

interface ReportColumns {
	String ID_COLUMN = "_id";
	String REPORT_COLUMN = "report";
}
