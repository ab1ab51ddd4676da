package brariza.framework.core.upload.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request JakartaFileUploadManager.uploadFile returns: its parameters are only those set
 * through setParameter (the plain request parameters, the multipart form fields and the upload
 * fields), and it keeps the files written for it so rollback can delete them.
 */
public class FileUploadRequest extends HttpServletRequestWrapper
{
    /** parameter name -> String[] of its values, in the order they were set */
    protected Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();

    protected List<File> uploadedFiles = new ArrayList<File>();

    public FileUploadRequest(HttpServletRequest request)
    {
        super(request);
    }

    /**
     * Appends the value to the values of the name, so a repeated form field keeps all its values.
     */
    public void setParameter(String name, String value)
    {
        String[] values = parameters.get(name);
        if(values == null)
        {
            parameters.put(name, new String[] { value });
        }
        else
        {
            String[] added = new String[values.length + 1];
            System.arraycopy(values, 0, added, 0, values.length);
            added[values.length] = value;
            parameters.put(name, added);
        }
    }

    /**
     * The first value of the name, or null when it was never set.
     */
    public String getParameter(String name)
    {
        String[] values = parameters.get(name);
        return values == null ? null : values[0];
    }

    public String[] getParameterValues(String name)
    {
        return parameters.get(name);
    }

    public Enumeration<String> getParameterNames()
    {
        return Collections.enumeration(parameters.keySet());
    }

    public Map<String, String[]> getParameterMap()
    {
        return Collections.unmodifiableMap(parameters);
    }

    public void addUploadedFile(File file)
    {
        uploadedFiles.add(file);
    }

    /**
     * Deletes from disk every file added so far; a file already gone is skipped.
     */
    public void deleteUploadedFiles()
    {
        for(Iterator<File> all = uploadedFiles.iterator(); all.hasNext();)
        {
            File each = all.next();
            if(each.exists())
            {
                each.delete();
            }
        }
    }
}
