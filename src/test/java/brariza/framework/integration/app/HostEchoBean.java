package brariza.framework.integration.app;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import brariza.framework.core.biz.AbsBizSlsBean;
import brariza.framework.core.biz.AbsBizUnit;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.integration.db.DuplicationException;

/**
 * A business session bean of the tests, as a framework user writes one: its unit writes a label
 * row (and, when asked, the same row again, catching the duplicate or letting it leave) and returns the request with a
 * field added. Deployed in the host by its annotations.
 */
@Resources({ @Resource(name = "jdbc/brariza", type = javax.sql.DataSource.class),
        @Resource(name = "jdbc/brarizaDs", type = javax.sql.DataSource.class) })
@Stateless
@RemoteHome(brariza.framework.integration.app.ejb.HostEchoBeanHome.class)
public class HostEchoBean extends AbsBizSlsBean {

    private static final long serialVersionUID = 1L;

    public String getFqId() {
        return "test.HostEchoBean";
    }

    public IDataSet echo(IDataSet inDs, IOnlineContext reqCtx) {
        return ((HostEchoUnit) lookupBizUnit(HostEchoUnit.class)).echo(inDs, reqCtx);
    }

    public static class HostEchoUnit extends AbsBizUnit {
        public IDataSet echo(IDataSet inDs, IOnlineContext reqCtx) {
            insert("Host.insertLabel", inDs.getFieldValues("id")[0]);
            if (inDs.getFieldValues("duplicate") != null) {
                try {
                    insert("Host.insertLabel", inDs.getFieldValues("id")[0]);
                } catch (DuplicationException e) {
                    if ("rethrow".equals(inDs.getFieldValues("duplicate")[0]))
                        throw e;
                    inDs.putField("caught", e.getMessageId());
                }
            }
            inDs.putField("echo", "by HostEchoBean");
            return inDs;
        }
    }
}
