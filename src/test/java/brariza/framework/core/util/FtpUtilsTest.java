package brariza.framework.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J43: FtpUtils against an FTP server on this machine.
 */
public class FtpUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logsInListsChangesDirectoryAndGetsAFile() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "out").mkdir();
        Files.write(new File(home, "out/a.txt").toPath(), "alpha".getBytes());
        byte[] binary = new byte[3000];
        // A fixed seed makes the binary content the same on every run.
        new Random(43).nextBytes(binary);
        // A CR LF pair placed at 100 and 101 would be altered by any ASCII-mode line-ending
        // conversion, so the byte-for-byte check below only passes for a binary transfer.
        binary[100] = '\r';
        binary[101] = '\n';
        Files.write(new File(home, "out/b.bin").toPath(), binary);

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system choose a free port.
        listener.setPort(0);
        serverFactory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // With the clear-text encryptor, the password saved below is compared exactly as given.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        serverFactory.setUserManager(users.createUserManager());
        BaseUser user = new BaseUser();
        user.setName("brariza");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        serverFactory.getUserManager().save(user);
        FtpServer server = serverFactory.createServer();
        server.start();
        try {
            // The real port is known only once the server has started.
            int port = serverFactory.getListener("default").getPort();
            FtpUtils ftp = new FtpUtils("127.0.0.1", port, null, null, "UTF-8");
            assertTrue(ftp.login("brariza", "secret"));
            FTPFile[] files = ftp.list();
            // The home folder holds only the out folder.
            assertEquals(1, files.length);
            assertEquals("out", files[0].getName());
            ftp.cd("out");
            // The local folders local/dir do not exist yet, so get is expected to create them.
            File target = new File(tmp.getRoot(), "local/dir/a.txt");
            assertTrue(ftp.get("a.txt", target.getPath()));
            assertEquals("alpha", new String(Files.readAllBytes(target.toPath())));
            File binaryTarget = new File(tmp.getRoot(), "b.bin");
            assertTrue(ftp.get("b.bin", binaryTarget.getPath()));
            assertArrayEquals(binary, Files.readAllBytes(binaryTarget.toPath()));
            // A missing remote file yields false rather than an exception.
            assertFalse(ftp.get("none.txt", new File(tmp.getRoot(), "none.txt").getPath()));
            // a plain file name lands in the working folder
            File plain = new File("J43-a.txt");
            try {
                assertTrue(ftp.get("a.txt", plain.getPath()));
                assertEquals("alpha", new String(Files.readAllBytes(plain.toPath())));
            } finally {
                plain.delete();
            }
            ftp.logout();
            ftp.disconnect();

            FtpUtils wrong = new FtpUtils("127.0.0.1", port, null, null, "UTF-8");
            // A wrong password also yields false rather than an exception.
            assertFalse(wrong.login("brariza", "wrong"));
            wrong.disconnect();
        } finally {
            server.stop();
        }
    }
}
