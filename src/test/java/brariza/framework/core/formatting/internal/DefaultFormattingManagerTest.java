/*
 * Checks the formatting manager. checkPreProcess converts the entered form of request fields and
 * record columns to their stored form, and checkPostProcess converts response values to the
 * display form of the user's locale. Each field follows the format in its transaction's method
 * metadata. The test component test.CheckBean is copied into the component directory before
 * TestEnv.start so the registry loads it. JdomProcessorTest reuses component, context and Vo. A
 * value that does not fit its format raises FormattingException with a message id and a cursor at
 * the field or record set.
 */
package brariza.framework.core.formatting.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.data.user.UserInfo;
import brariza.framework.core.formatting.FormattingException;
import brariza.framework.core.formatting.IFormattingManager;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * J25: request and response fields formatted by the method metadata of their transaction, read
 * from the test component test.CheckBean (transactions J25DS and J25OBJ).
 */
public class DefaultFormattingManagerTest {

    /**
     * Looked up by the id nc.core.IFormattingManager once the start has run; both tests share it.
     */
    private static IFormattingManager manager;

    /** The object form of a J25OBJ request. */
    public static class Vo extends DataSet {
        /**
         * These are the properties the J25OBJ metadata formats; Vo extends DataSet so it goes
         * where an IDataSet is taken. total is a Long that the pre-process leaves unchanged.
         */
        private String day;
        private String[] times;
        private int count;
        private Long total;
        private Vo child;
        private List children;
        public String getDay() { return day; }
        public void setDay(String day) { this.day = day; }
        public String[] getTimes() { return times; }
        public void setTimes(String[] times) { this.times = times; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public Long getTotal() { return total; }
        public void setTotal(Long total) { this.total = total; }
        public Vo getChild() { return child; }
        public void setChild(Vo child) { this.child = child; }
        public List getChildren() { return children; }
        public void setChildren(List children) { this.children = children; }
    }

    /**
     * Copies the test component into <BRARIZA_HOME>/env/component, before the start so the
     * registry reads it then; it goes when the JVM ends.
     */
    public static void component() throws Exception {
        // Needs the BRARIZA_HOME system property; REPLACE_EXISTING lets a second call or a rerun
        // in the same home overwrite an earlier copy.
        File file = new File(System.getProperty("BRARIZA_HOME"), "env/component/test.CheckBean.component");
        Files.copy(DefaultFormattingManagerTest.class.getResourceAsStream("/component/test.CheckBean.component"),
                file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The copy is deleted only when the JVM ends, so the file stays for every later test in
        // the same run.
        file.deleteOnExit();
    }

    /**
     * Holds only a transaction for txId and a user with the given locale; the other three context
     * arguments are null.
     */
    public static IOnlineContext context(String txId, Locale locale) {
        UserInfo user = new UserInfo();
        user.setLocale(locale);
        return new OnlineContext(new Transaction(txId, false, new Date()), user, null, null, null);
    }

    @BeforeClass
    public static void start() throws Exception {
        component();
        TestEnv.start();
        manager = (IFormattingManager) ComponentRegistry.lookup("nc.core.IFormattingManager");
    }

    /**
     * Adds one header per column and puts each column's entry at index value into the given
     * record, then adds that record. The caller keeps the record so it can read the values
     * converted in place.
     */
    private static RecordSet recordSet(String[][] columns, int value, Record record) {
        RecordSet rs = new RecordSet("rs");
        for (String[] c : columns) {
            rs.addHeader(new RecordHeader(c[0]));
            record.add(c[value]);
        }
        rs.addRecord(record);
        return rs;
    }

    @Test
    public void formatsDataSetsAndObjectsByTheMethodMetadata() throws Exception {
        // Each row is field id, value as entered, and expected stored value. For example, f01
        // 2024-03-05 becomes 20240305, f09 1,234 becomes 1234, and f00 a-b stays as it is.
        String[][] fields = { { "f00", "a-b", "a-b" }, { "f01", "2024-03-05", "20240305" }, { "f02", "2024-03", "202403" },
                { "f03", "03-05", "0305" }, { "f04", "2024-03-05 13:14:15", "20240305131415" },
                { "f05", "2024-03-05 13:14:15.678", "20240305131415678" }, { "f06", "13:14:15", "131415" },
                { "f07", "13:14", "1314" }, { "f08", "14:15", "1415" }, { "f09", "1,234", "1234" },
                { "f10", "12,345", "12345" }, { "f11", "123-4567", "1234567" }, { "f99", "xy", "yko_KR" } };
        // Same row layout for the columns i12 to i18 of record set rs.
        String[][] columns = { { "i12", "2024-03-05", "20240305" }, { "i13", "2024-03", "202403" }, { "i14", "03-05", "0305" },
                { "i15", "2024-03-05 13:14:15", "20240305131415" }, { "i16", "13:14:15", "131415" },
                { "i17", "13:14", "1314" }, { "i18", "14:15", "1415" } };
        IDataSet ds = new DataSet();
        for (String[] f : fields)
            ds.putField(f[0], f[1]);
        Record record = new Record();
        ds.putRecordSet(recordSet(columns, 1, record));
        // The request is in the KOREA locale; values are converted in place inside ds and record.
        manager.checkPreProcess(context("J25DS", Locale.KOREA), ds);
        for (String[] f : fields)
            assertEquals(f[0], f[2], ds.getFieldValues(f[0])[0]);
        for (String[] c : columns)
            assertEquals(c[0], c[2], record.get(c[0]));

        // the response by the output metadata, in the user's locale; the script reads its row
        IDataSet out = new DataSet();
        out.putFieldValues("f01", new String[] { "20240305", "20240306" });
        out.putFieldValues("f09", new String[] { "5", "123", "1234567" });
        Record row = new Record();
        // With index 1 the row gets i12 20240305 and c x.
        out.putRecordSet(recordSet(new String[][] { { "i12", "20240305" }, { "c", "x" } }, 1, row));
        manager.checkPostProcess(context("J25DS", Locale.US), out);
        // In Locale.US, f01 comes out as yyyy-MM-dd while column i12 comes out as MM/dd/yyyy. f09
        // is grouped by thousands: 5 and 123 stay as they are, and 1234567 becomes 1,234,567.
        assertEquals(Arrays.asList("2024-03-05", "2024-03-06"), Arrays.asList(out.getFieldValues("f01")));
        assertEquals(Arrays.asList("5", "123", "1,234,567"), Arrays.asList(out.getFieldValues("f09")));
        assertEquals("03/05/2024", row.get("i12"));
        // c is built by the script from its row: the already formatted i12, a space, then c's own
        // value x.
        assertEquals("03/05/2024 x", row.get("c"));

        Vo vo = new Vo();
        vo.setDay("2024-03-05");
        vo.setTimes(new String[] { "13:14:15", "01:02:03" });
        vo.setTotal(1234L);
        // the child and the children are null; so are the day of the second object and its times
        manager.checkPreProcess(context("J25OBJ", Locale.KOREA), vo);
        // day and every element of times lose their separators, while total stays 1234.
        assertEquals("20240305", vo.getDay());
        assertArrayEquals(new String[] { "131415", "010203" }, vo.getTimes());
        assertEquals(Long.valueOf(1234), vo.getTotal());
        Vo empty = new Vo();
        // An object whose properties are all null passes without an error, and day stays null.
        manager.checkPreProcess(context("J25OBJ", Locale.KOREA), empty);
        assertEquals(null, empty.getDay());
    }

    @Test
    public void aBadValueGivesTheFormattersErrorAtItsField() throws Exception {
        // Each row is field, bad value and expected message id. A wrong date separator and the
        // impossible date 2024-02-30 both give SKFE2111. Non-numeric f09 gives SKFE2112, a
        // misplaced hyphen in f11 gives SKFE2114, and an empty f99 gives SKFE2115.
        String[][] bad = { { "f01", "2024/03/05", "SKFE2111" }, { "f01", "2024-02-30", "SKFE2111" }, { "f09", "x", "SKFE2112" }, { "f11", "12-34567", "SKFE2114" },
                { "f99", "", "SKFE2115" } };
        for (String[] b : bad) {
            IDataSet ds = new DataSet();
            ds.putField(b[0], b[1]);
            try {
                manager.checkPreProcess(context("J25DS", Locale.KOREA), ds);
                // Reaching fail means the bad value was accepted; the field id names it in the
                // failure.
                fail(b[0]);
            } catch (FormattingException e) {
                assertEquals(b[2], e.getMessageId());
                assertEquals(b[0], e.getExceptionCursor().getFieldId());
            }
        }
        IDataSet ds = new DataSet();
        // A bad column value also gives SKFE2111, but the cursor names record set rs instead of a
        // field.
        ds.putRecordSet(recordSet(new String[][] { { "i12", "bad" } }, 1, new Record()));
        try {
            manager.checkPreProcess(context("J25DS", Locale.KOREA), ds);
            fail();
        } catch (FormattingException e) {
            assertEquals("SKFE2111", e.getMessageId());
            assertEquals("rs", e.getExceptionCursor().getRecordSetId());
        }
    }
}
