/*
 * Turns the download listing into an upload widget. It lists the existing files with a delete
 * link, adds a file input while fewer than max files are shown, and writes hidden fields that
 * carry the shown count and the program id. It reuses getUploads and its group cache from the
 * parent, but filters on GROUP_ID rather than FILE_TYPE. After each use it resets docId, groupId
 * and max.
 */
package brariza.framework.core.upload;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Upload tag library class.
 */
@SuppressWarnings("unchecked")
public class UploadTag extends DownloadTag {

    private static final long serialVersionUID = -4983984758600528315L;

    protected int max = 1;
    
    public void setMax(String max) throws JspException {
        // A non-numeric value throws NumberFormatException, not JspException.
        this.max = Integer.parseInt(max);
    }
    
    protected final String hiddenTag = 
        "<input type=\"hidden\" name=\"$name$\" value=\"$value$\"/>";

    protected String fileItem;
    
    public UploadTag() {
        this.listOpen = "<ul class=\"upload\">";
        this.listItem = "<li><span>$filename$<a onclick=\"deleteUpload(this, $max$, '$groupId$', '$fileId$')\">삭제</a></span></li>";
        this.fileItem = "<li><input type=\"file\" name=\"j_file\" onchange=\"createUpload(this, $max$, '$groupId$');\"/></li>";
        this.listClose = "</ul>";
    }
    
    /**
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {

        try {
            List uploads = Collections.EMPTY_LIST;
            
            // uploads are only looked up when a document id is given
            if(docId != null && docId.trim().length() > 0) {
                uploads = this.getUploads();
            }
            
            JspWriter out = pageContext.getOut();
            
            out.print(this.listOpen);
            
            Iterator all = uploads.iterator();
            
            int count = 0;
            
            while(all.hasNext()) {
                Map each = (Map)all.next();
                
                // count includes only the files that pass the group filter, so it is the number
                // shown for this group.
                if ("N/A".equals(this.groupId) || this.groupId.equals(each.get("GROUP_ID"))) {
                    String temp = StringUtils.replace(this.listItem, "$filename$", StringEscapeUtils.escapeHtml((String)each.get("FILE_NAME")));
                    temp = StringUtils.replace(temp, "$max$", "" + this.max);
                    temp = StringUtils.replace(temp, "$groupId$", this.groupId);
                    temp = StringUtils.replace(temp, "$fileId$", (String)each.get("FILE_ID"));
                    out.print(temp);
                    count++;
                }
            }

            // With max 3 and two matching files, one file input is printed; with three or more
            // files none is printed, which keeps each group at max files.
            if (this.max > count) {
                String temp = StringUtils.replace(this.fileItem, "$max$", "" + this.max);
                temp = StringUtils.replace(temp, "$groupId$", this.groupId);
                out.print(temp);
            }

            out.print(this.listClose);
            
            // The field name gets a group suffix only for a real group: groupId PHOTO gives
            // file_count_PHOTO, while N/A keeps file_count.
            String name = "file_count";
            
            if (!"N/A".equals(this.groupId))
                name = name + "_" + this.groupId;
            
            String temp = StringUtils.replace(this.hiddenTag, "$name$", name);
            temp = StringUtils.replace(temp, "$value$", "" + count);
            out.print(temp);
            
            // The program_id field is written only when a non-empty program id was set.
            if(this.programId != null && !this.programId.equals("")){
                String programName = "program_id";
                temp = StringUtils.replace(this.hiddenTag, "$name$", programName);
                temp = StringUtils.replace(temp, "$value$", this.programId);
                out.print(temp);
            }
            
            return Tag.EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException(e);
        } finally {
            // docId is cleared as well, so a reused instance with no docId attribute skips the
            // lookup and lists nothing.
            this.docId = null;
            this.groupId = "N/A";
            this.max = 1;
        }
    }
}
