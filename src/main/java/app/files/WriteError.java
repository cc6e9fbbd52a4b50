/*
 * Outcomes AtomicFileWriter records; NONE is also its value before any write.
 */
package app.files;

public enum WriteError {
	ON_READ_IO_EXCEPTION,
	ON_WRITE_IO_EXCEPTION,
	FILE_NOT_FOUND_EXCEPTION,
	FILE_RENAME_EXCEPTION,
	NONE
}
