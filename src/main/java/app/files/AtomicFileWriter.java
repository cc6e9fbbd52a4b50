/*
 * Copies an input stream into a temporary file beside the target and renames it onto the target
 * only after the stream reaches end of input, so a copy that stops early never replaces the
 * target. setTargetFile or setTargetPath must be called before writing, because the temp path is
 * derived there. Each write passes the running byte count to an optional listener and records its
 * outcome in an error field that getError reads back.
 */
package app.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AtomicFileWriter {

	private static final boolean DEBUG = false;

	private static final String TAG = AtomicFileWriter.class.getSimpleName();

	private static final String TEMP_SUFFIX = ".tmp";

	private static final int BUFFER_SIZE = 1024;

	private WriteError error;

	private File targetFile;

	private File tempFile;

	private ProgressListener listener;

	public AtomicFileWriter() {
		this.error = WriteError.NONE;
	}

	private static void closeQuietly(FileOutputStream fileOutputStream) {
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			// intentionally ignored
		}
	}

	public WriteError getError() {
		return this.error;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
		// Example: target /data/a.zip gives temp /data/a.zip.tmp, built from the absolute path.
		this.tempFile = new File(this.targetFile.getAbsolutePath() + TEMP_SUFFIX);
	}

	public void setTargetPath(String targetPath) {
		setTargetFile(new File(targetPath));

	}

	public boolean write(InputStream inputStream) {
		return this.writeStream(inputStream, false);
	}

	/**
	 * Returns true only when every byte was copied and the rename succeeded. With append true, new
	 * bytes are added to whatever an earlier call left in the temp file.
	 */
	public boolean writeStream(InputStream inputStream, boolean append) {
		boolean success = false;

		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(this.tempFile, append);
		} catch (FileNotFoundException e) {
			error = WriteError.FILE_NOT_FOUND_EXCEPTION;
			return success;
		}

		// Reset only once the temp file is open, so an open failure keeps
		// FILE_NOT_FOUND_EXCEPTION.
		this.error = WriteError.NONE;
		byte[] buffer = new byte[BUFFER_SIZE];
		long progress = 0L;
		boolean writeComplete = false;

		while (!writeComplete) {
			int readCount;
			try {
				readCount = inputStream.read(buffer);
			} catch (IOException e) {
				error = WriteError.ON_READ_IO_EXCEPTION;
				closeQuietly(fileOutputStream);
				break;
			}
			// read returns -1 at end of input; any other count, zero included, is written and
			// added to progress.
			if (readCount != -1) {
				try {
					fileOutputStream.write(buffer, 0, readCount);
				} catch (IOException e) {
					error = WriteError.ON_WRITE_IO_EXCEPTION;
					closeQuietly(fileOutputStream);
					break;
				}

				progress += readCount;

				if (this.listener != null) {
					listener.onProgress(progress);
				}
			} else {
				writeComplete = true;
			}
		}
		// Reached only when end of input was seen. A read or write failure breaks out with
		// writeComplete false, so no rename happens and the temp file stays until deleteTemp.
		if (writeComplete) {
			if (!this.tempFile.renameTo(this.targetFile)) {
				error = WriteError.FILE_RENAME_EXCEPTION;
				closeQuietly(fileOutputStream);
			} else {
				closeQuietly(fileOutputStream);
				success = true;
			}
		}
		return success;
	}

	public void deleteTarget() {
		if (this.targetFile != null) {
			this.targetFile.delete();
		}
	}

	public void deleteTemp() {
		if (this.tempFile != null) {
			this.tempFile.delete();
		}
	}
}
