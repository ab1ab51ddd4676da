/*
 * Drives the file upload manager both through a started host and directly. A hand-built multipart
 * body is posted over HTTP to upload.jsp and the same body is passed to uploadFile on a mock
 * request. Upload records are created, updated and deleted together with their files under
 * BRARIZA_HOME/upload, and the page's upload and download tags are checked. The port and the
 * FileUploadManager are set once in start and shared by all tests, which keep apart by program id:
 * J40, J41 and J42. stored writes real five-byte files and returns a context carrying their
 * records for createUpload and updateUpload.
 */
package brariza.framework.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import brariza.framework.TestHost;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.upload.internal.FileUploadManager;
import brariza.framework.core.util.DateUtils;

/**
 * J40-J42 in the host: a multipart POST to the example page upload.jsp, the upload records of
 * nc.biz.IFileUploadManager, and the page's upload and download tags over HTTP.
 */
public class UploadHostTest {

    /**
     * The boundary must match in three places: the body built by multipart, the Content-Type
     * header set in http, and the mock request's content type.
     */
    private static final String BOUNDARY = "uploadHostTest";

    /**
     * Stored paths read back from the manager and from the page are relative to this root.
     */
    private static final File ROOT = new File(System.getProperty("BRARIZA_HOME"), "upload");

    private static FileUploadManager fum;

    private static int port;

    @BeforeClass
    public static void start() {
        port = TestHost.start().getConfiguration().getHttpPort();
        fum = (FileUploadManager) ComponentRegistry.lookup(ServiceConstants.FILEUPLOAD);
    }

    @AfterClass
    public static void stop() {
        TestHost.stop();
    }

    /**
     * Writes three parts: program_id, a note with non-ASCII text that checks UTF-8 decoding, and
     * j_file, whose filename is a Windows path of which the page should report only a.txt. The
     * content bytes go in raw between the part headers and the closing boundary.
     */
    private static byte[] multipart(String programId, byte[] content) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String part = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=";
        body.write((part + "\"program_id\"\r\n\r\n" + programId + "\r\n" + part + "\"note\"\r\n\r\n메모\r\n"
                + part + "\"j_file\"; filename=\"C:\\docs\\a.txt\"\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        // The leading CRLF ends the file content, and the trailing -- marks the last part.
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    /**
     * A null body sends a plain GET; otherwise the body is posted. Any status other than 200 fails
     * the test, and the response is decoded as UTF-8.
     */
    private static String http(String path, byte[] multipart) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/brariza/" + path).openConnection();
        if (multipart != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            out.write(multipart);
            out.close();
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Records of files stored under <root>/J4x/<id> (size 5, or 6000000 for an id ending in BIG), as the online context hands them on. */
    private static IOnlineContext stored(String... ids) throws Exception {
        RecordSet files = new RecordSet(null);
        // Records are filled by position, so the add order below must follow these six headers.
        for (String name : new String[] { "FILE_ID", "FILE_NAME", "FILE_PATH", "FILE_SIZE", "FILE_TYPE", "GROUP_ID" })
            files.addHeader(new RecordHeader(name));
        for (String id : ids) {
            Record file = new Record();
            files.addRecord(file);
            file.add(id);
            file.add(id + ".txt");
            // FILE_PATH is the id's first three characters, e.g. J41ABIG gives /J41, the same
            // folder the file is written into.
            file.add("/" + id.substring(0, 3));
            // The size is declared, not measured. Each file holds five bytes, so an id ending in
            // BIG claims 6000000 to reach the size limit without writing a large file.
            file.add(id.endsWith("BIG") ? "6000000" : "5");
            file.add("N/A");
            file.add("N/A");
            new File(ROOT, id.substring(0, 3)).mkdirs();
            Files.write(new File(ROOT, id.substring(0, 3) + "/" + id).toPath(), "hello".getBytes());
        }
        OnlineContext context = new OnlineContext();
        // The records travel to the manager in this context attribute.
        context.setAttribute("nc_fileUpload_info", files);
        return context;
    }

    private static List<Object> ids(String programId) {
        List<Object> ids = new ArrayList<Object>();
        for (Object file : fum.getUploads(programId, "D1", null, null))
            ids.add(((Map) file).get("FILE_ID"));
        return ids;
    }

    @Test
    public void aMultipartPostStoresItsFileUnderTheHandlersPathAndRollbackDeletesIt() throws Exception {
        // doc_id goes in the query string and the other fields in the body; the page echoes each
        // parameter as name = [value].
        String page = http("upload.jsp?doc_id=D1", multipart("J40", "hello".getBytes()));
        // The generated file id is read from the echoed j_file_id.
        Matcher id = Pattern.compile("j_file_id = \\[(.+)\\]").matcher(page);
        assertTrue(page, id.find());
        String path = "/" + DateUtils.getCurrentDate() + "/J40";
        for (String parameter : new String[] { "doc_id = [D1]", "program_id = [J40]", "note = [메모]", "j_file = [" + path + "/" + id.group(1) + "]",
                "j_file_name = [a.txt]", "j_file_path = [" + path + "]", "j_file_size = [5]" })
            assertTrue(parameter, page.contains(parameter));
        File file = new File(ROOT, path + "/" + id.group(1));
        assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
        file.delete();

        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/brariza/upload.jsp") {
            public String getContentType() { // its setter needs spring-web
                return "multipart/form-data; boundary=" + BOUNDARY;
            }
        };
        request.setContent(multipart("J40", "bye".getBytes()));
        // The returned request's j_file parameter holds the stored path relative to ROOT.
        HttpServletRequest uploaded = fum.uploadFile(request);
        file = new File(ROOT, uploaded.getParameter("j_file"));
        assertTrue(file.exists());
        // rollback is given the request that uploadFile returned and removes the file stored for
        // it.
        fum.rollback(uploaded);
        assertFalse(file.exists());
        // over component.upload.maxSize.each of was1 (2097152): refused, nothing stored
        request.setContent(multipart("J40BIG", new byte[2097153]));
        try {
            fum.uploadFile(request);
            fail();
        } catch (FileUploadException e) {
            // The limit appears in the message with grouping separators.
            assertTrue(e.getMessage(), e.getMessage().contains("2,097,152"));
        }
        // A refused upload leaves no folder for its program.
        assertFalse(new File(ROOT, DateUtils.getCurrentDate() + "/J40BIG").exists());
    }

    @Test
    public void uploadRecordsAreCreatedListedUpdatedAndDeletedWithTheirFiles() throws Exception {
        // Two records, each claiming 6000000 bytes.
        fum.createUpload("J41", "D1", null, stored("J41ABIG", "J41BBIG"));
        List uploads = fum.getUploads("J41", "D1", null, null);
        // FILE_SIZE comes back from the listing as a BigDecimal.
        assertEquals(new BigDecimal(6000000), ((Map) uploads.get(0)).get("FILE_SIZE"));
        assertEquals("J41BBIG.txt", fum.getUploadedFileInfoById("J41BBIG").get("FILE_NAME"));
        DataSet request = new DataSet();
        try {
            // the files kept would be 12000000 bytes, over component.upload.maxSize
            fum.updateUpload("J41", "D1", request, null);
            fail();
        } catch (FileUploadException e) {
            // The refused update leaves both files on disk.
            assertEquals(2, new File(ROOT, "J41").list().length);
        }
        // J_FILE_DELETE names the ids to drop. With J41ABIG gone, the kept 6000000 bytes plus the
        // new 5 bytes no longer trip the size check.
        request.putFieldValues("J_FILE_DELETE", new String[] { "J41ABIG" });
        fum.updateUpload("J41", "D1", request, stored("J41C"));
        // The kept file is listed before the newly added one.
        assertEquals(List.of("J41BBIG", "J41C"), ids("J41"));
        assertFalse(new File(ROOT, "J41/J41ABIG").exists());
        // With null for the rest, deleteUpload removes every record of J41 and D1 along with its
        // files, leaving the J41 folder empty.
        fum.deleteUpload("J41", "D1", null, null);
        assertEquals(0, ids("J41").size());
        assertEquals(0, new File(ROOT, "J41").list().length);
    }

    @Test
    public void aPageWritesTheUploadInputAndTheDownloadLinksOfTheStoredFiles() throws Exception {
        fum.createUpload("J42", "D1", null, stored("J42A"));
        // A GET with program_id and doc_id makes the page render the stored J42A.
        String page = http("upload.jsp?program_id=J42&doc_id=D1", null);
        // The expected markup carries the file count of 1 and the 5-byte size taken from the
        // record.
        for (String html : new String[] { "<li><span>J42A.txt<a onclick=\"deleteUpload(this, 2, 'N/A', 'J42A')\">",
                "<input type=\"file\" name=\"j_file\" onchange=\"createUpload(this, 2, 'N/A');\"/>",
                "<input type=\"hidden\" name=\"file_count\" value=\"1\"/><input type=\"hidden\" name=\"program_id\" value=\"J42\"/>",
                "<a href=\"/brariza/filedownload.cmd?fileId=J42A\">J42A.txt (5 Bytes)</a>" })
            assertTrue(page, page.contains(html));
        // the URL group writes the first file's address once, before its list
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The tag runs outside the host on a mock page context, where the context path /brariza
        // prefixes the download link.
        request.setContextPath("/brariza");
        MockHttpServletResponse response = new MockHttpServletResponse();
        PageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
        DownloadTag tag = new DownloadTag();
        tag.setPageContext(pageContext);
        tag.setProgramId("J42");
        tag.setDocId("D1");
        tag.setGroupId("URL");
        tag.doEndTag();
        // The page writer is flushed so the response holds the tag's output before it is read.
        pageContext.getOut().flush();
        assertEquals("/brariza/filedownload.cmd?fileId=J42A<ul class=\"download\"></ul>", response.getContentAsString());
        // Removes the J42 records and files so that later runs start empty.
        fum.deleteUpload("J42", "D1", null, null);
    }
}
