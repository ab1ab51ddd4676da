/*
 * Starts one host, with the test components installed, for the whole class and checks three paths
 * through it. The first sends JMS messages to the async queue and reads the completed rows they
 * leave in SKF_ASYNC_TX. The second is a remote bean call through the registry's invoker, and the
 * third calls session beans directly by JNDI name. The context and request helpers build a new
 * online context and a one-field data set on each call, while the host and its database are shared
 * by all tests. Queue messages are handled away from the test thread, so asyncRow polls before any
 * row is read.
 */
package brariza.framework.core.service.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import brariza.framework.TestEnv;
import brariza.framework.TestHost;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.Channel;
import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IChannel;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.ITerminal;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.RuntimeContext;
import brariza.framework.core.data.Terminal;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.data.user.UserInfo;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.remote.IRemoteBeanInvoker;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.integration.db.DuplicationException;

/**
 * J5, J6, J7 (and J8's connection factories) on one started host: the async queue and its
 * message-driven facade, the remote service bean, the session-bean invokers; the business bean is
 * the test component test.HostEchoBean (SKFEXAM101).
 */
public class AsyncRemoteHostTest {

    @BeforeClass
    public static void start() throws Exception {
        // The order is mirrored in stop: the components go in before the host starts, and the host
        // goes down before they are removed.
        TestEnv.installTestComponents();
        TestHost.start();
    }

    @AfterClass
    public static void stop() {
        TestHost.stop();
        TestEnv.removeTestComponents();
    }

    /**
     * The transaction id picks the service. The tests pass SKFEXAM101 for the echo bean and
     * SKFEXAM001 for a request whose row is expected to fail. asyncRow later keys on this
     * context's getTransaction().getRequestId(), so each message must travel with the very context
     * object it is checked against.
     */
    private static IOnlineContext context(String txId) {
        UserInfo user = new UserInfo();
        user.setLoginId("asyncTest");
        user.setLocale(Locale.KOREA);
        return new OnlineContext(new Transaction(txId, false, new Date()), user, new RuntimeContext("HostEchoBean", "echo"),
                new Channel("01", "01", IChannel.PROTOCOL_HTTP, IChannel.MSG_HTTP), new Terminal("T1", "B1", ITerminal.AGENT_WEB_CONSOLE));
    }

    /**
     * The id value is what the business side works with; for example, HOST.J5 is later counted in
     * SKF_LABEL.
     */
    private static IDataSet request(String id) {
        IDataSet request = new DataSet();
        request.putField("id", id);
        return request;
    }

    /** The request's async row once it is complete. */
    private static Map<String, Object> asyncRow(JdbcTemplate db, IOnlineContext ctx) throws InterruptedException {
        String sql = "SELECT * FROM SKF_ASYNC_TX WHERE PROCESS_STATUS_XD = '99' AND REQUEST_ID = ?";
        // Polls up to 200 times with 100 ms sleeps, about 20 seconds, until a row with status '99'
        // exists for the request id.
        for (int i = 0; i < 200 && db.queryForList(sql, ctx.getTransaction().getRequestId()).isEmpty(); i++)
            Thread.sleep(100);
        // queryForMap throws when no row or more than one row matches, so a timeout fails the test
        // instead of returning an empty result.
        return db.queryForMap(sql, ctx.getTransaction().getRequestId());
    }

    @Test
    public void anAsyncRequestRunsItsBusinessMethodAndWritesItsStatusRows() throws Exception {
        IServiceLocator locator = (IServiceLocator) ComponentRegistry.lookup(ServiceConstants.SERVICE_LOCATOR);
        // The locator must hand out a topic connection factory for the service id, besides the
        // queue factory used below.
        assertTrue(locator.lookupTopicConnFactory("SKFEXAM101") instanceof TopicConnectionFactory);
        JdbcTemplate db = new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"));
        // Gives the OK message id HOST.ASYNC a ko_KR text, matching the Locale.KOREA user in
        // context; the row check expects this 'async done' text as TX_RESULT_MESSAGE_NAME.
        db.update("INSERT INTO SKF_MESSAGE (ID, LOCALE_XD, NAME) VALUES ('HOST.ASYNC', 'ko_KR', 'async done')");
        IDataSet okRequest = request("HOST.J5");
        okRequest.setOkResultMessage("HOST.ASYNC", null);
        IOnlineContext ok = context("SKFEXAM101");
        // SKFEXAM001 is the failing case: its row must show FAIL with SKFS4015 and a null
        // RESPONSE_RESULT_XD.
        IOnlineContext failing = context("SKFEXAM001");
        // The connection is closed in finally whatever happens while sending.
        QueueConnection connection = locator.lookupQueueConnFactory("SKFEXAM101").createQueueConnection();
        try {
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender((Queue) new InitialContext().lookup("openejb:Resource/jms/brariza/AsyncQueue"));
            // The message body is an object array holding the request first and its context
            // second.
            ObjectMessage message = session.createObjectMessage(new Object[] { okRequest, ok });
            // Only the first message sets TX_RESULT_TYPE_XD. Its row is expected to carry a
            // response result, while the second message, sent without it, leaves
            // RESPONSE_RESULT_XD null.
            message.setStringProperty("TX_RESULT_TYPE_XD", "1");
            sender.send(message);
            sender.send(session.createObjectMessage(new Object[] { request("HOST.J5F"), failing }));
        } finally {
            connection.close();
        }
        // The label count runs only after this row reports completion, so the HOST.J5 insert made
        // by the business method is expected to be visible by then.
        Map<String, Object> row = asyncRow(db, ok);
        assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM SKF_LABEL WHERE ID = 'HOST.J5'", Integer.class));
        // the response component (the sample SKFEXAM002) got the result and failed its insert
        assertEquals(Arrays.asList("OK", "HOST.ASYNC", "async done", "FAIL", "SKFS4015"), Arrays.asList(row.get("TX_RESULT_XD"),
                row.get("TX_RESULT_MESSAGE_ID"), row.get("TX_RESULT_MESSAGE_NAME"), row.get("RESPONSE_RESULT_XD"), row.get("RESPONSE_MESSAGE_ID")));
        // The failing request is waited for separately, since the two messages can complete in
        // either order.
        row = asyncRow(db, failing);
        assertEquals(Arrays.asList("FAIL", "SKFS4015", null), Arrays.asList(row.get("TX_RESULT_XD"), row.get("TX_RESULT_MESSAGE_ID"),
                row.get("RESPONSE_RESULT_XD")));
    }

    @Test
    public void aRemoteBeanCallReturnsTheRegistryBeansResult() {
        IRemoteBeanInvoker invoker = (IRemoteBeanInvoker) ComponentRegistry.lookup(ServiceConstants.REMOTE_BEAN_INVOKER);
        // Goes through host was1 to the configuration component's getConfig with one Serializable
        // argument; the expected result is the JNDI name configured under
        // online.ejb.facade.remote.
        assertEquals("ejb/brariza/online/EjbFacade", invoker.invoke("was1", ServiceConstants.CONFIGURATION, "getConfig",
                new Serializable[] { "online.ejb.facade.remote" }));
        try {
            // An unknown method name, with null arguments, must come back as FwkRuntimeException;
            // the empty catch is the passing path.
            invoker.invoke("was1", ServiceConstants.CONFIGURATION, "noSuchMethod", null);
            fail();
        } catch (FwkRuntimeException e) {
        }
    }

    @Test
    public void theServiceInvokersCallASessionBeanByItsJndiName() throws Exception {
        // The bean is found by its JNDI name, and the first value of its echo field is expected to
        // be 'by HostEchoBean'.
        assertEquals("by HostEchoBean", new RemoteSLSBInvoker().invoke("ejb/test/HostEchoBean", "echo", request("HOST.J7"),
                context("SKFEXAM101")).getFieldValues("echo")[0]);
        // An unknown JNDI name yields null rather than an exception.
        assertNull(new RemoteSLSBInvoker().invoke("ejb/test/NoSuchBean", "echo", request("HOST.J7N"), context("SKFEXAM101")));
        DummyServiceInvoker dummy = new DummyServiceInvoker();
        Properties names = new Properties();
        names.put("HostEcho", "ejb/test/HostEchoBean");
        // DummyServiceInvoker maps a service name to a JNDI name through these Properties; a
        // service name missing from them also yields null.
        dummy.setJndiNames(names);
        assertEquals("by HostEchoBean", dummy.invoke("HostEcho", "echo", request("HOST.J7D"), context("SKFEXAM101")).getFieldValues("echo")[0]);
        assertNull(dummy.invoke("NoSuchService", "echo", request("HOST.J7DN"), context("SKFEXAM101")));
        // the business method's own error reaches the caller
        IDataSet duplicate = request("HOST.J7E");
        // With duplicate set to rethrow, invoke is expected to throw DuplicationException itself,
        // not a wrapping exception.
        duplicate.putField("duplicate", "rethrow");
        try {
            new RemoteSLSBInvoker().invoke("ejb/test/HostEchoBean", "echo", duplicate, context("SKFEXAM101"));
            fail();
        } catch (DuplicationException e) {
        }
        String factory = "org.apache.openejb.client.RemoteInitialContextFactory";
        // Only checks that the given factory class name ends up in the context environment under
        // INITIAL_CONTEXT_FACTORY; both credentials are null and no lookup is made through the
        // context.
        assertEquals(factory, new RemoteSLSBInvoker().getRemoteInitialContext(factory, "http://localhost:8081/tomee/ejb", null, null)
                .getEnvironment().get(Context.INITIAL_CONTEXT_FACTORY));
    }
}
