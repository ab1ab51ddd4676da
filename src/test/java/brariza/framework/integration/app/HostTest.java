/*
 * Starts one embedded host for the whole class and runs framework scenarios through it. Test
 * components are installed first, then the host is started. The service locator is then taken from
 * the ComponentRegistry and kept in a static field. Most tests go through call: it builds a
 * DataSet, builds an OnlineContext from a transaction id, and passes both to the service delegator
 * chosen for that id. Others look up services directly from the registry. The tests share one
 * database and one deployed home folder, read from the BRARIZA_HOME system property. After all
 * tests the host is stopped, the framework must then report itself stopped, and the components are
 * removed.
 */
package brariza.framework.integration.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.TestHost;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.biz.sample.ejb.ExampleSlsBean;
import brariza.framework.core.cache.ICacheManager;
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
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.core.service.init.ejb.IIocInitHome;
import brariza.framework.core.service.txcontrol.ITxControlManager;
import brariza.framework.core.service.txcontrol.internal.DefaultTxControlManager;
import brariza.framework.integration.app.ejb.HostEchoBean;
import brariza.framework.integration.app.ejb.HostEchoBeanHome;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.ISqlManagerFactory;
import brariza.framework.integration.transaction.ITransactionManager;

/**
 * J1 (in the host), J3, J4, J8, J10, J13 (an .xsql edited while it runs), J15 on one started host: the
 * framework deployed in TomEE embedded with the test component test.HostEchoBean (src/test/resources/home,
 * META-INF/ejb-jar.xml).
 */
public class HostTest {

    /**
     * new File throws NullPointerException if BRARIZA_HOME is unset, so the class fails to load
     * without it.
     */
    private static final File HOME = new File(System.getProperty("BRARIZA_HOME"));

    /**
     * Set once in start and shared by every test. It is null until the host has started.
     */
    private static IServiceLocator locator;

    @BeforeClass
    public static void start() throws Exception {
        // Components are installed before the host starts, and the locator is looked up only
        // afterwards. A lookup on a stopped registry fails, as LifeCycleTest checks.
        TestEnv.installTestComponents();
        TestHost.start();
        locator = (IServiceLocator) ComponentRegistry.lookup(ServiceConstants.SERVICE_LOCATOR);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stopping the host must also stop the framework, which the next line asserts. Removal of
        // the test components comes last.
        TestHost.stop();
        assertFalse("the listener stops the framework", ComponentRegistry.isStarted());
        TestEnv.removeTestComponents();
    }

    /**
     * Builds the request context for a transaction id. The login id "hostTest" reappears in the
     * name of the dev log read in the sample test. The runtime context names the echo method of
     * HostEchoBean.
     */
    private static IOnlineContext context(String txId) {
        UserInfo user = new UserInfo();
        user.setLoginId("hostTest");
        user.setLocale(Locale.KOREA);
        return new OnlineContext(new Transaction(txId, false, new Date()), user, new RuntimeContext("HostEchoBean", "echo"),
                new Channel("01", "01", IChannel.PROTOCOL_HTTP, IChannel.MSG_HTTP), new Terminal("T1", "B1", ITerminal.AGENT_WEB_CONSOLE));
    }

    private static IDataSet call(String txId, String id) throws Exception {
        // Delegates with no "duplicate" field, so the unit inserts its row only once.
        return call(txId, id, null);
    }

    /** duplicate: the unit inserts its row again and catches ("catch") or rethrows ("rethrow") the duplicate. */
    private static IDataSet call(String txId, String id, String duplicate) throws Exception {
        // The unit reads the first value of "id" as the label row to insert. The presence of
        // "duplicate" alone makes it insert that row a second time.
        IDataSet request = new DataSet();
        request.putField("id", id);
        if (duplicate != null)
            request.putField("duplicate", duplicate);
        // The delegator is chosen per transaction id. The same id is also put into the context's
        // Transaction.
        return (IDataSet) locator.getServiceDelegator(txId).delegate(txId, request, context(txId));
    }

    /**
     * Checks that the host created and pooled the init bean at deployment, before any client call.
     */
    @Test
    public void theInitBeanCreatedWhenDeployedStartedTheFramework() throws Exception {
        assertTrue(ComponentRegistry.isStarted());
        assertNull(ComponentRegistry.getCause());
        // the host created the init bean, whose ejbCreate starts the framework, before any client call
        MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        // Asks the platform MBean server for the OpenEJB pool of IocInitBean. The test takes the
        // first match.
        Set pools = mbeans.queryNames(new ObjectName("openejb.management:j2eeType=Pool,name=IocInitBean,*"), null);
        // Exactly one pooled instance shows that the host created the bean at deploy time.
        assertEquals(1, mbeans.getAttribute((ObjectName) pools.iterator().next(), "InstancesPooled"));
        ((IIocInitHome) new InitialContext().lookup("ejb/brariza/init/IocInit")).create();
        assertTrue(ComponentRegistry.isStarted());
    }

    @Test
    public void theSampleRunsItsUnitAndBizFiltersAndTheCallerGetsItsErrorCode() throws Exception {
        // SKFEXAM001 runs the sample, which must end with SKFS4015 rather than return.
        try {
            call("SKFEXAM001", "HOST.J3");
            fail();
        } catch (BaseRuntimeException e) {
            assertEquals("SKFS4015", e.getMessageId());
        }
        // Reads the whole per-user dev log, decoded as MS949. The text of both biz filters must be
        // in it.
        String devLog = new String(Files.readAllBytes(new File(HOME, "log/dev[hostTest].log").toPath()), "MS949");
        assertTrue(devLog.contains("Printed by HelloBizFilter preProcess"));
        assertTrue(devLog.contains("LogBizFilter"));
        try {
            // An unknown transaction id is refused with SKFS1017.
            call("NOSUCHTX", "HOST.J3");
            fail();
        } catch (BaseRuntimeException e) {
            assertEquals("SKFS1017", e.getMessageId());
        }
    }

    @Test
    public void aBusinessBeanReturnsItsDataSetThroughTheServiceFilters() throws Exception {
        // The echo field comes from the bean's unit. Each of the other three fields is added by
        // one of the service filters on the way back.
        IDataSet response = call("SKFEXAM101", "HOST.J4");
        assertEquals("by HostEchoBean", response.getFieldValues("echo")[0]);
        assertEquals("hello", response.getFieldValues("HelloFilter")[0]);
        assertEquals("log", response.getFieldValues("LogFilter")[0]);
        assertEquals("print", response.getFieldValues("PrintFilter")[0]);
    }

    @Test
    public void theWritesOfAUnitThatCaughtADuplicateAreCommittedAndAnErrorLeavingItRollsThemBack() throws Exception {
        // The unit catches the second insert's DuplicationException and returns its message id in
        // "caught". Its first insert of HOST.J11 is therefore committed.
        assertEquals("SKFE4001", call("SKFEXAM101", "HOST.J11", "catch").getFieldValues("caught")[0]);
        try {
            // This time the duplicate leaves the unit. The whole call rolls back, including the
            // first insert of HOST.J11.ROLLBACK.
            call("SKFEXAM101", "HOST.J11.ROLLBACK", "rethrow");
            fail();
        } catch (BaseRuntimeException e) {
            assertEquals("SKFE4001", e.getMessageId());
        }
        ISqlManager sm = ((ISqlManagerFactory) ComponentRegistry.lookup(ServiceConstants.SQLMANAGER_FACTORY))
                .getSqlManager("test.HostEchoBean", "DefaultDs");
        // Expected counts: 1 row for the caught case and 0 for the rethrown one. Both are read
        // through the component's own SQL manager on DefaultDs.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(sm.queryForObject("Host.countLabel", "HOST.J11"),
                sm.queryForObject("Host.countLabel", "HOST.J11.ROLLBACK")));
    }

    @Test
    public void anXsqlEditedWhileTheHostRunsTakesEffectAfterTheWatchersPeriod() throws Exception {
        // The statement file deployed for test.HostEchoBean under the home's env/xsql folder.
        File xsql = new File(HOME, "env/xsql/test.HostEchoBean.jar/brariza/framework/integration/app/db/Host.xsql");
        String text = new String(Files.readAllBytes(xsql.toPath()), "UTF-8");
        // Appends a select "edited" just before the closing sqlMap tag. No HOST.XSQL row is ever
        // inserted, so COUNT(*) is 0 and the statement returns 1000.
        Files.write(xsql.toPath(), text.replace("</sqlMap>", "<select id=\"edited\" resultClass=\"int\">"
                + "SELECT COUNT(*) + 1000 FROM SKF_LABEL WHERE ID = 'HOST.XSQL'</select></sqlMap>").getBytes("UTF-8"));
        ISqlManagerFactory factory = (ISqlManagerFactory) ComponentRegistry.lookup(ServiceConstants.SQLMANAGER_FACTORY);
        // the watcher looks every 5 s; a new time each second is a change to it however its first look fell
        for (int second = 1; ; second++) {
            try {
                // Until the watcher reloads the file, the statement id is unknown and the query
                // throws a RuntimeException, which triggers a retry. A wrong value fails at once
                // instead, because AssertionError is not a RuntimeException.
                assertEquals(1000, factory.getSqlManager("test.HostEchoBean", "DefaultDs").queryForObject("Host.edited", null));
                return;
            } catch (RuntimeException e) {
                // After 30 attempts, roughly 30 seconds, the last error is rethrown.
                if (second == 30)
                    throw e;
                // Truncates now to whole seconds and adds the attempt number. For example, now =
                // 12,345,678 ms at attempt 3 gives 12,348,000, so each attempt sets a distinct,
                // later modification time.
                xsql.setLastModified(System.currentTimeMillis() / 1000 * 1000 + second * 1000L);
                Thread.sleep(1000);
            }
        }
    }

    /**
     * Reaches beans by component id and by transaction id with a home class, then calls echo on
     * the remote bean directly, without the delegator. It also reads the provider URL configured
     * for instance was2.
     */
    @Test
    public void theServiceLocatorReachesBeansAndContextsPerWasInstance() throws Exception {
        assertTrue(locator.getEJBObjectUsingComponentId("framework.core.biz.ExampleSlsBean") instanceof ExampleSlsBean);
        HostEchoBean bean = (HostEchoBean) locator.getEJBObject("SKFEXAM101", HostEchoBeanHome.class);
        IDataSet request = new DataSet();
        request.putField("id", "HOST.J8");
        assertEquals("by HostEchoBean", bean.echo(request, context("SKFEXAM101")).getFieldValues("echo")[0]);
        assertEquals("http://localhost:8081/tomee/ejb", locator.getInitialContext("was2").getEnvironment().get(Context.PROVIDER_URL));
    }

    @Test
    public void aTransactionInsideItsControlWindowIsBlocked() {
        ITxControlManager control = (ITxControlManager) ComponentRegistry.lookup(ServiceConstants.TX_CONTROL);
        // SKFTXCTL01 falls inside its control window and is refused with SKFS1051. SKFEXAM002
        // passes with null.
        assertEquals("SKFS1051", control.checkTxControl(context("SKFTXCTL01")).getMessageId());
        assertNull(control.checkTxControl(context("SKFEXAM002")));
        // without preloading, the window is read from the database at the first check
        DefaultTxControlManager lazy = new DefaultTxControlManager();
        lazy.setPreload(false);
        lazy.setCacheName("J10.lazy");
        lazy.setCacheManager((ICacheManager) ComponentRegistry.lookup(ServiceConstants.CACHE));
        lazy.setSqlManager((ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER));
        lazy.init();
        // The lazily read window must block the same transaction as the preloaded one.
        assertEquals("SKFS1051", lazy.checkTxControl(context("SKFTXCTL01")).getMessageId());
    }

    @Test
    public void theHostsUserTransactionCommitsAndRollsBack() {
        // Uses the registry's transaction manager around plain SQL manager calls.
        ITransactionManager tm = (ITransactionManager) ComponentRegistry.lookup(ServiceConstants.TRANSACTION);
        ISqlManager sm = ((ISqlManagerFactory) ComponentRegistry.lookup(ServiceConstants.SQLMANAGER_FACTORY))
                .getSqlManager("test.HostEchoBean", "DefaultDs");
        tm.begin();
        // Written inside the first transaction, then discarded by rollback.
        sm.insert("Host.insertLabel", "HOST.ROLLBACK");
        tm.rollback();
        tm.begin();
        sm.insert("Host.insertLabel", "HOST.COMMIT");
        tm.commit();
        // Expected: 0 rows for the rolled-back id and 1 for the committed one.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(sm.queryForObject("Host.countLabel", "HOST.ROLLBACK"),
                sm.queryForObject("Host.countLabel", "HOST.COMMIT")));
    }
}
