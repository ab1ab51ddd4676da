<%--
  An example upload page, as a channel would write one, using the upload tags (META-INF/brariza-upload.tld):
  a multipart POST goes through the upload manager (nc.biz.IFileUploadManager), which stores each file and
  answers the upload parameters, printed here one a line; otherwise the page writes the upload form and the
  download links of the files stored for the request's program_id and doc_id.
--%><%@ page contentType="text/html; charset=UTF-8" import="java.util.*,brariza.framework.core.ServiceConstants,brariza.framework.core.ioc.ComponentRegistry,brariza.framework.core.upload.IFileUploadManager" %><%@ taglib uri="http://brariza/framework/upload" prefix="up" %><%
IFileUploadManager fum = (IFileUploadManager) ComponentRegistry.lookup(ServiceConstants.FILEUPLOAD);
if (fum.isMultipartContent(request)) {
    HttpServletRequest uploaded = fum.uploadFile(request);
    for (Enumeration names = uploaded.getParameterNames(); names.hasMoreElements();) {
        String name = (String) names.nextElement();
        out.println(name + " = " + Arrays.asList(uploaded.getParameterValues(name)) + "<br/>");
    }
} else {
%><form method="post" enctype="multipart/form-data">
<up:upload programId='<%= request.getParameter("program_id") %>' docId='<%= request.getParameter("doc_id") %>' max="2"/>
<input type="submit" value="upload"/>
</form>
<up:download programId='<%= request.getParameter("program_id") %>' docId='<%= request.getParameter("doc_id") %>'/>
<% } %>
