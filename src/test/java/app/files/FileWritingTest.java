/*
 * JUnit tests of AtomicFileWriter and ZipExtractor in a temporary folder. The writer test breaks a
 * stream halfway, then expects the old target content to stay and the partial bytes to remain in a
 * sibling ".tmp" file. It then resumes by appending the rest and expects the target to be whole
 * and the temp file gone. The extractor tests expect entries that escape the destination to be
 * skipped, directories to be created, and a cancel from the progress listener to stop extraction
 * early.
 */
package app.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWritingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The byte cast wraps every 256 values, so the data is a repeating 0..255 ramp; 3000 bytes
     * give 11 full cycles plus 184.
     */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) i;
        }
        return b;
    }

    @Test
    public void writerReplacesTargetOnlyAfterTheWholeStreamAndResumesByAppending() throws Exception {
        File target = tmp.newFile("a.bin");
        Files.write(target.toPath(), "old".getBytes());
        // Name of the temp file the writer is expected to use beside the target.
        File temp = new File(target.getPath() + ".tmp");
        byte[] data = bytes(3000);
        List<Long> progress = new ArrayList<>();
        AtomicFileWriter writer = new AtomicFileWriter();
        writer.setTargetFile(target);
        writer.setListener(progress::add);

        // the stream breaks after 2048 bytes: the target keeps its old content, the part stays in the temp file
        InputStream failing = new InputStream() {
            int read;

            @Override
            public int read() throws IOException {
                if (read == 2048) {
                    throw new IOException("broken");
                }
                return data[read++] & 0xff;
            }
        };
        assertFalse(writer.write(failing));
        assertEquals(WriteError.ON_READ_IO_EXCEPTION, writer.getError());
        assertEquals("old", new String(Files.readAllBytes(target.toPath())));
        // All 2048 bytes read before the failure are expected in the temp file.
        assertEquals(2048, temp.length());

        progress.clear();
        // The slice holds the last 952 bytes (2048 + 952 = 3000); true asks the writer to append
        // to the temp file rather than start over.
        assertTrue(writer.writeStream(new ByteArrayInputStream(data, 2048, 952), true));
        assertEquals(WriteError.NONE, writer.getError());
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        assertFalse(temp.exists());
        // The listener is expected to get 952 once, counting only this call's bytes and not the
        // 3000 total.
        assertEquals(List.of(952L), progress);

        // The parent directory does not exist, so opening the output is expected to fail with
        // FILE_NOT_FOUND_EXCEPTION.
        writer.setTargetFile(new File(tmp.getRoot(), "missing/b.bin"));
        assertFalse(writer.write(new ByteArrayInputStream(data)));
        assertEquals(WriteError.FILE_NOT_FOUND_EXCEPTION, writer.getError());
    }

    @Test
    public void extractorWritesEntriesInsideTheTargetWithProgressAndSkipsOthers() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // Each file entry's content is its own name; media/ is an empty directory entry, and
            // the two "../" names point outside dest.
            for (String name : new String[] {"a.txt", "../evil.txt", "../out2/x.txt", "sub/b.txt", "media/", "media/tick.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
                out.closeEntry();
            }
        }
        // dest is not created beforehand, so the extractor must create it.
        File dest = new File(tmp.getRoot(), "out");
        List<Long> progress = new ArrayList<>();
        new ZipExtractor().extract(new ByteArrayInputStream(zip.toByteArray()), dest, ArchiveType.ZIP, progress::add);

        assertEquals("a.txt", new String(Files.readAllBytes(new File(dest, "a.txt").toPath())));
        assertEquals("sub/b.txt", new String(Files.readAllBytes(new File(dest, "sub/b.txt").toPath())));
        assertEquals("media/tick.txt", new String(Files.readAllBytes(new File(dest, "media/tick.txt").toPath())));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(tmp.getRoot(), "out2").exists());
        // Only kept entries count: "a.txt" (5) + "sub/b.txt" (9) + "media/tick.txt" (14) = 28
        // bytes; the escaping entries add nothing.
        assertEquals(Long.valueOf(28), progress.get(progress.size() - 1));
    }

    @Test
    public void cancelStopsTheExtractionBetweenReads() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("big.bin"));
            out.write(bytes(5000));
            out.putNextEntry(new ZipEntry("next.bin"));
            out.write(bytes(10));
        }
        File dest = tmp.newFolder("out");
        ZipExtractor extractor = new ZipExtractor();
        // The listener cancels on its first call, so writing stops partway through big.bin and
        // next.bin is never reached.
        extractor.extract(new ByteArrayInputStream(zip.toByteArray()), dest, ArchiveType.ZIP, p -> extractor.cancel());

        assertTrue(new File(dest, "big.bin").length() < 5000);
        assertFalse(new File(dest, "next.bin").exists());
    }
}
