/*
 * Checks that ZipUtils zips a wildcard-selected list of files and a whole folder, and that it
 * unzips them. FileManipulateUtils is checked for splitting a file into numbered .ncf pieces and
 * joining them back, and for refusing input it cannot use. Everything runs inside a
 * TemporaryFolder.
 */
package brariza.framework.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J44: ZipUtils with a wildcard, FileManipulateUtils split and join.
 */
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipTakesOnlyFilesMatchingTheWildcardAndUnzipRestoresThem() throws Exception {
        File src = tmp.newFolder("src");
        Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(src, "b.txt").toPath(), "beta".getBytes());
        Files.write(new File(src, "c.log").toPath(), "gamma".getBytes());
        File zip = new File(tmp.getRoot(), "out.zip");

        ArrayList srcs = new ArrayList();
        // ?.t* matches one-character names whose extension starts with t, so a.txt and b.txt go in
        // and c.log stays out.
        srcs.add(new File(src, "?.t*").getPath());
        assertTrue(ZipUtils.zip(srcs, zip.getPath()));

        File dest = tmp.newFolder("dest");
        ZipUtils.unzip(zip.getPath(), dest.getPath());
        String[] names = dest.list();
        Arrays.sort(names);
        // The entries are restored directly into dest, where only the two file names are found.
        assertArrayEquals(new String[] { "a.txt", "b.txt" }, names);
        assertEquals("beta", new String(Files.readAllBytes(new File(dest, "b.txt").toPath())));

        // a zip written into the folder it zips leaves itself out
        File inside = new File(src, "self.zip");
        assertTrue(ZipUtils.zip(src.getPath(), inside.getPath()));
        ArrayList entries = new ArrayList();
        try (ZipFile zipFile = new ZipFile(inside)) {
            for (Enumeration e = zipFile.entries(); e.hasMoreElements();)
                entries.add(((ZipEntry) e.nextElement()).getName());
        }
        assertFalse(entries.toString(), entries.contains("/src/self.zip"));
        // With three files in src, four entries are expected; the test fixes the count, not the
        // names.
        assertEquals(entries.toString(), 4, entries.size());

        // an archive that cannot be read is an error
        try {
            // A plain text file given as the archive must raise ZipException.
            ZipUtils.unzip(new File(src, "a.txt").getPath(), dest.getPath());
            fail();
        } catch (ZipException e) {
        }
    }

    @Test
    public void splitThenJoinGivesTheSameBytes() throws Exception {
        File file = tmp.newFile("data.bin");
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // Byte values run through 0 to 255 repeatedly, so pieces joined in the wrong order
            // would not compare equal.
            data[i] = (byte) i;
        }
        Files.write(file.toPath(), data);

        assertTrue(FileManipulateUtils.split(file, 1000));
        assertEquals(1000, new File(tmp.getRoot(), "data.bin.1.ncf").length());
        assertEquals(500, new File(tmp.getRoot(), "data.bin.2.ncf").length());
        assertFalse(new File(tmp.getRoot(), "data.bin.3.ncf").exists());

        // The original is deleted first, so the file compared afterwards is the one join rebuilt.
        file.delete();
        // join is handed a later piece, not the first, and is still expected to rebuild data.bin.
        assertTrue(FileManipulateUtils.join(new File(tmp.getRoot(), "data.bin.2.ncf")));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void splitAndJoinRefuseWhatTheyCannotUse() throws Exception {
        // A missing file makes split return false.
        assertFalse(FileManipulateUtils.split(new File(tmp.getRoot(), "missing"), 10));
        // A file without the piece naming makes join return false.
        assertFalse(FileManipulateUtils.join(tmp.newFile("x.txt")));
    }
}
