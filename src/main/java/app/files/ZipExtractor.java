/*
 * Unpacks a ZIP stream into a destination folder, creating folders as needed, and reports the
 * running count of uncompressed bytes written to an optional listener. extractFile opens the file
 * and hands it to extract, which dispatches on ArchiveType to extractEntries. cancel may be called
 * from another thread: it sets a volatile flag that both the entry loop and the copy loop check,
 * so extraction stops within one buffer of data. Each run clears the flag at its start.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.SneakyThrows;

public class ZipExtractor {

	private static final boolean DEBUG = false;
	private static final String TAG = ZipExtractor.class.getSimpleName();
	private static final int BUFFER_SIZE = 1024;
	private volatile boolean cancelled;

	@SneakyThrows
	private void extractEntries(final InputStream in, final File destinationDir, final ProgressListener progressListener) {
		final byte[] buffer = new byte[BUFFER_SIZE];
		long progress = 0L;

		// Cleared per run, so a cancel issued before extraction starts has no effect.
		this.cancelled = false;

		// The archive stream is closed however the extraction ends: finished, cancelled or failed.
		try (ZipInputStream zin = new ZipInputStream(in)) {
			if (!destinationDir.exists()) {
				destinationDir.mkdir();
			}

			ZipEntry zipEntry = zin.getNextEntry();
			while (!cancelled && zipEntry != null) {
				String zipEntryName = zipEntry.getName();
				// Example: entry ../x.txt under /out resolves to /x.txt, which fails the prefix
				// check below. The trailing separator also rejects a sibling such as /out2.
				File file = new File(destinationDir + File.separator + zipEntryName);
				// skip entries that would be written outside the destination directory
				if (!file.getCanonicalPath().startsWith(destinationDir.getCanonicalPath() + File.separator)) {
					zipEntry = zin.getNextEntry();
					continue;
				}
				// A folder entry creates its folder and writes no file.
				if (zipEntry.isDirectory()) {
					file.mkdirs();
					zipEntry = zin.getNextEntry();
					continue;
				}
				// An archive need not list a file's folders as entries of their own, so the
				// parents of every file are created here.
				final File parent = new File(file.getParent());
				parent.mkdirs();

				try (FileOutputStream fos = new FileOutputStream(file)) {
					while (!cancelled) {
						int count = zin.read(buffer);
						// read returns -1 at the end of the current entry, which ends the copy for
						// that entry.
						if (count <= 0) break;
						fos.write(buffer, 0, count);
						progress += count;
						if (progressListener != null) {
							progressListener.onProgress(progress);
						}
					}
				}
				// After a cancel the loop ends without advancing, and the partly written file
				// stays on disk.
				zipEntry = !cancelled ? zin.getNextEntry() : null;
			}
		} catch (IOException e) {
			// SneakyThrows lets this checked exception reach callers of extract without a throws
			// clause.
			throw e;
		}
	}

	public void cancel() {
		this.cancelled = true;
	}

	public void extractFile(File file, File destinationDir, ArchiveType archiveType, ProgressListener progressListener) throws FileNotFoundException {
		extract(new FileInputStream(file), destinationDir, archiveType, progressListener);
	}

	public void extract(InputStream in, File destinationDir, ArchiveType archiveType, ProgressListener progressListener) {
		switch (archiveType) {
			case ZIP:
				extractEntries(in, destinationDir, progressListener);
				break;
		}
	}
}
