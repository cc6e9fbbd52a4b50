/*
 * One table row: its id, used for deletion, and the report text.
 */
package app.reports;

class ReportRecord {
	public final long recordId;
	public final String content;

	public ReportRecord(long recordId, String content) {
		this.recordId = recordId;
		this.content = content;
	}
}
