/*
 * A JSP tag that writes an HTML listing of the files stored for a program and document, fetched
 * from the upload manager that each tag instance looks up once. Attributes set programId, docId
 * and groupId. doEndTag then may print an image tag or a bare URL for the first file, followed by
 * one list item for each matching file, by filling the $context$, $fileId$, $filename$ and
 * $filesize$ placeholders in template strings. Subclasses replace those templates and reuse the
 * same flow.
 */
package brariza.framework.core.upload;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.online.channel.util.WebUtils;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Download tag library class.
 */
@SuppressWarnings("unchecked")
public class DownloadTag extends BodyTagSupport {

    private static final long serialVersionUID = -4973124311609768503L;

    protected String programId; 
    
    protected String docId;
    
    /**
     * "N/A" means no group filter: every file is listed and the upload list is not cached in the
     * request.
     */
    protected String groupId = "N/A";
    
    /**
     * Resolved when the tag is constructed; getUploads and getEncoding read it.
     */
    IFileUploadManager fum = (IFileUploadManager) ComponentRegistry.lookup(ServiceConstants.FILEUPLOAD);
    
    public void setProgramId(String programId) {
        // A null attribute becomes an empty string before it reaches the request-scope cache key
        // and the upload lookup.
        this.programId = programId == null ? "" : programId;
    }

    public void setDocId(String docId) {
        this.docId = docId == null ? "" : docId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    protected String imgTag;
    
    protected String urlTag;

    protected String listOpen;
    
    protected String listItem;
    
    protected String listClose;
    
    protected String encoding = BaseUtils.getDefaultEncoding();
    
    public DownloadTag() {
        // Placeholders in these defaults are filled in by doEndTag; UploadTag overwrites the list
        // templates in its own constructor.
        this.imgTag = "<img src='$context$/filedownload.cmd?fileId=$fileId$'/>";
        this.urlTag = "$context$/filedownload.cmd?fileId=$fileId$";
        
        this.listOpen = "<ul class=\"download\">";
        this.listItem = "<li><span><a href=\"$context$/filedownload.cmd?fileId=$fileId$\">$filename$ ($filesize$ Bytes)</a></span></li>";
        this.listClose = "</ul>";
    }
    
    //  protected methods
    
    /**
     * Obtain encoding from IFileUploadManager if present,
     * otherwise from BaseUtils.
     */
    protected String getEncoding() {
        
        // Prefers the manager's encoding; if there is no manager or it returns null, the framework
        // default is used.
        if (this.fum != null && this.fum.getDefaultEncoding() != null)
            return this.fum.getDefaultEncoding();
        
        return BaseUtils.getDefaultEncoding();
    }
    
    /**
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {

        String context = WebUtils.getContextPath(pageContext);
        
        try {
            List uploads = this.getUploads();
            
            JspWriter out = pageContext.getOut();
            
            // With groupId IMG or URL and at least one upload, the first file is rendered before
            // the list; the size check keeps get(0) from running on an empty list.
            if ("IMG".equals(this.groupId) && uploads.size() > 0) {
                Map file = (Map)uploads.get(0);
                
                String temp = StringUtils.replace(this.imgTag, "$context$", context);
                temp = StringUtils.replace(temp, "$fileId$", (String)file.get("FILE_ID"));
                out.print(temp);
            }

            if ("URL".equals(this.groupId) && uploads.size() > 0) {
                Map file = (Map)uploads.get(0);
                
                String temp = StringUtils.replace(this.urlTag, "$context$", context);
                temp = StringUtils.replace(temp, "$fileId$", (String)file.get("FILE_ID"));
                out.print(temp);
            }
            
            out.print(this.listOpen);
            
            Iterator all = uploads.iterator();
            
            while(all.hasNext()) {
                Map each = (Map)all.next();

                // Only files whose FILE_TYPE equals groupId are listed, unless groupId is N/A.
                // With groupId IMG and files of types IMG and DOC, only the IMG file gets a list
                // item.
                if ("N/A".equals(this.groupId) || this.groupId.equals(each.get("FILE_TYPE"))) {
                    String temp = StringUtils.replace(this.listItem, "$context$", context);
                    temp = StringUtils.replace(temp, "$fileId$", (String)each.get("FILE_ID"));
                    // The file name is HTML-escaped before insertion; the size is written through
                    // toString, so every listed entry needs a FILE_SIZE value.
                    temp = StringUtils.replace(temp, "$filename$", StringEscapeUtils.escapeHtml((String)each.get("FILE_NAME")));
                    temp = StringUtils.replace(temp, "$filesize$", each.get("FILE_SIZE").toString());
                    out.print(temp);
                }
            }

            out.print(this.listClose);
            
            return Tag.EVAL_PAGE;
        } catch (IOException e) {
            e.printStackTrace();
            throw new JspException(e);
        } finally {
            // Runs even when printing fails, so a reused tag instance does not carry the previous
            // group into its next use.
            this.groupId = "N/A";
        }
    }
    
    protected List getUploads() {
        
        List result = null;
        
        // For a specific group the list is cached in request scope, so several tags for the same
        // document in one request query the manager only once; programId P1 with docId 7 uses the
        // key j_files_P1_7.
        if (!"N/A".equals(this.groupId)) { 
            result = (List)pageContext.getAttribute("j_files_" + this.programId + "_" + this.docId, PageContext.REQUEST_SCOPE);
            
            if (result == null) {
                result = this.fum.getUploads(this.programId, this.docId, null, null);
                pageContext.setAttribute("j_files_" + this.programId + "_" + this.docId, result, PageContext.REQUEST_SCOPE);
            }
        }
        else {
            // Without a group the manager is queried on every call, and the cache is neither read
            // nor filled.
            result = this.fum.getUploads(this.programId, this.docId, null, null);
        }

        return result;
    }
    
}
