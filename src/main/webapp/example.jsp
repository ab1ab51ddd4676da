<%--
  An example caller, as a channel would call the framework: it sends a data set for the transaction
  id "tx" (default SKFEXAM001, the sample ExampleSlsBean.echo) and prints what comes back.
--%><%@ page contentType="text/plain; charset=UTF-8" import="java.util.*,brariza.framework.core.data.*,brariza.framework.core.data.user.UserInfo,brariza.framework.core.exception.*,brariza.framework.core.ioc.ComponentRegistry,brariza.framework.core.service.IServiceLocator" %><%
String txId = request.getParameter("tx") == null ? "SKFEXAM001" : request.getParameter("tx");
IDataSet dataSet = new DataSet();
dataSet.putField("message", "hello");
UserInfo user = new UserInfo();
user.setLoginId("example");
user.setLocale(Locale.KOREA);
IOnlineContext onlineContext = new OnlineContext(new Transaction(txId, false, new Date()), user, new RuntimeContext(null, null),
        new Channel("01", "01", IChannel.PROTOCOL_HTTP, IChannel.MSG_HTTP), new Terminal("T1", "B1", ITerminal.AGENT_WEB_CONSOLE));
IServiceLocator locator = (IServiceLocator) ComponentRegistry.lookup("nc.core.IServiceLocator");
try {
    IDataSet result = (IDataSet) locator.getServiceDelegator(txId).delegate(txId, dataSet, onlineContext);
    for (Iterator keys = result.getFieldKeys(); keys.hasNext();) {
        String key = (String) keys.next();
        out.println(key + " = " + Arrays.asList(result.getFieldValues(key)));
    }
} catch (BaseException e) {
    out.println("error " + e.getMessageId());
} catch (BaseRuntimeException e) {
    out.println("error " + e.getMessageId());
}
%>
