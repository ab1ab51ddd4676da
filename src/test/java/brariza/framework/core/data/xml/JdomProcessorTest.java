/*
 * Checks JdomProcessor, which turns a JDOM request element into a transaction and a request data
 * set or value object, and a result back into a response element. It works from the method
 * metadata of test component test.CheckBean. DefaultFormattingManagerTest.component copies that
 * file into the component directory before TestEnv.start, so the registry reads it at start.
 * Transaction J25DS yields an IDataSet with fields and a record set. J25OBJ yields a
 * DefaultFormattingManagerTest.Vo filled by property name.
 */
package brariza.framework.core.data.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IDataSetMetaData;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.ResultMessage;
import brariza.framework.core.formatting.internal.DefaultFormattingManagerTest;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * J28: request documents read into the transaction and the value object, and the response
 * element, by the metadata of the test component test.CheckBean.
 */
public class JdomProcessorTest {

    @BeforeClass
    public static void start() throws Exception {
        DefaultFormattingManagerTest.component();
        TestEnv.start();
    }

    /**
     * Puts a transaction element holding txId and then body under a request root and parses the
     * string with SAXBuilder; both are inserted unescaped, so they must form well-formed XML.
     */
    private static Element request(String txId, String body) throws Exception {
        return new SAXBuilder().build(new StringReader("<request><transaction><id>" + txId + "</id></transaction>"
                + body + "</request>")).getRootElement();
    }

    @Test
    public void readsRequestsAndWritesTheResponse() throws Exception {
        JdomProcessor processor = new JdomProcessor();
        // f01 appears twice and becomes a two-valued field; the second record has no i13 element.
        Element request = request("J25DS", "<dataSet><fields><f01>a</f01><f01>b</f01></fields><recordSet id=\"rs\">"
                + "<record><i12>1</i12><i13>2</i13></record><record><i12>3</i12></record></recordSet></dataSet>");
        String txId = processor.getRequestTransaction(request).getTxId();
        assertEquals("J25DS", txId);
        IDataSet ds = (IDataSet) processor.getRequestDataSet(request, txId);
        assertArrayEquals(new String[] { "a", "b" }, ds.getFieldValues("f01"));
        IRecordSet rs = ds.getRecordSet("rs");
        assertEquals("2", rs.getRecord(0).get("i13"));
        // A column absent from a record reads as null, not as an empty string.
        assertNull(rs.getRecord(1).get("i13"));
        IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry) ComponentRegistry
                .lookup(ServiceConstants.COMPONENT_METADATA_REGISTRY);
        // The input metadata of J25DS declares rs, the record set the request carried.
        assertTrue(((IDataSetMetaData) registry.getMethodMetaData(txId).getInputIoMetaData()).hasRecordSet("rs"));

        // For J25OBJ the result is a Vo: day stays text, count becomes the int 7, the repeated
        // times become an array, and the empty recordSet named child leaves the child property
        // null.
        DefaultFormattingManagerTest.Vo vo = (DefaultFormattingManagerTest.Vo) processor.getRequestDataSet(
                request("J25OBJ", "<object><fields><day>2024</day><count>7</count><times>1</times><times>2</times></fields>"
                        + "<recordSet name=\"child\"/></object>"), "J25OBJ");
        assertEquals("2024", vo.getDay());
        assertEquals(7, vo.getCount());
        assertArrayEquals(new String[] { "1", "2" }, vo.getTimes());
        assertNull(vo.getChild());

        // an object response without field metadata writes every property; the day is null
        vo.setDay(null);
        // getResponseElement takes an online context carrying the transaction id and the locale;
        // the values sit under dataSet/fields.
        Element fields = processor.getResponseElement(vo, DefaultFormattingManagerTest.context("J25OBJ", Locale.US))
                .getChild("dataSet").getChild("fields");
        // An array property is written as its values joined by ", ", and a null property as an
        // empty element.
        assertEquals("1, 2", fields.getChildText("times"));
        assertEquals("", fields.getChildText("day"));
        assertEquals("7", fields.getChildText("count"));

        // the output metadata lists f01 and the columns i12 and c of rs
        ds.setResultMessage(new ResultMessage(0, "SKFE2111", new String[] { "yyyyMMdd", "x" }, null));
        Element dataSet = processor.getResponseElement(ds, DefaultFormattingManagerTest.context(txId, Locale.US))
                .getChild("dataSet");
        Element message = dataSet.getChild("message");
        assertEquals("FAIL", message.getChildText("result"));
        assertEquals("The value x does not match the date format yyyyMMdd.", message.getChildText("messageName"));
        assertEquals("a, b", dataSet.getChild("fields").getChildText("f01"));
        // Both request records are written back; the second has i12 3 and an empty c, a column
        // that is in the output metadata but that no record holds.
        List records = dataSet.getChild("recordSet").getChildren("record");
        assertEquals(2, records.size());
        assertEquals("3", ((Element) records.get(1)).getChildText("i12"));
        assertEquals("", ((Element) records.get(1)).getChildText("c"));
    }
}
