/*
 * Parses multipart servlet requests with Apache Commons FileUpload and stores each file on disk
 * under a UUID name. uploadFile copies plain parameters and form fields into a FileUploadRequest
 * wrapper, enforces the total and per-file size limits, asks the handler for a target directory,
 * and writes each file only when the handler allows it. The path, ID, name and size of each stored
 * file are added to the wrapper as request parameters. On any failure, or through rollback, the
 * files already written for the wrapper are deleted. Limits, encoding and root directory are read
 * from the configuration manager on each call, and the metadata methods are left to subclasses.
 */
package brariza.framework.core.upload.internal;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.upload.FileUploadException;
import brariza.framework.core.upload.IFileUploadManager;
import brariza.framework.core.upload.IUploadHandler;
import brariza.framework.core.util.UUID;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadBase.FileSizeLimitExceededException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.logging.Log;

public class JakartaFileUploadManager extends AbsFwkService implements IFileUploadManager
{
    /** upload root directory */
    private static final String UPLOAD_ROOT_DIRECTORY = "component.upload.directory";

    /** default encoding */
    private static final String CONFIG_ENCODING_DEFAULT = "encoding.default";

    /** about for maximum size of each file */
    private static final String CONFIG_UPLOAD_MAX_SIZE_EACH = "component.upload.maxSize.each";

    /** about for maximum size of total file */
    private static final String CONFIG_UPLOAD_MAX_SIZE = "component.upload.maxSize";

    protected Log log = LogManager.getFwkLog();

    private static final long serialVersionUID = -1481247552602114290L;

    /**
     * Supplies the target directory and the write decision; uploadFile fails without one.
     */
    protected IUploadHandler handler;

    protected IConfigurationManager configurationManager;

    /**
     * When set, this overrides the configured default encoding.
     */
    protected String defaultEncoding = null;

    public void setConfigurationManager(IConfigurationManager cm)
    {
        this.configurationManager = cm;
    }


    public void setDefaultEncoding(String defaultEncoding)
    {
        this.defaultEncoding = defaultEncoding;
    }

    public void setHandler(IUploadHandler handler)
    {
        this.handler = handler;
    }

    public boolean isMultipartContent(HttpServletRequest request)
    {
        return ServletFileUpload.isMultipartContent(request);
    }

    protected long getMaxFileSize()
    {
        String value = configurationManager.getConfig(CONFIG_UPLOAD_MAX_SIZE);
        if(value == null)
        {
            // Default total limit when not configured: 10 * 1024 * 1024 = 10485760 bytes.
            return 10 * 1024 * 1024L;
        }
        return Long.parseLong(value);
    }
    
    protected int getMaxEachFileSize()
    {
        String value = configurationManager.getConfig(CONFIG_UPLOAD_MAX_SIZE_EACH);
        if(value == null)
        {
            // Default per-file limit: 1048576 bytes; a configured value must fit in an int.
            return 1 * 1024 * 1024;
        }
        return Integer.parseInt(value);
    }

    public String getDefaultEncoding()
    {
        if(defaultEncoding != null)
        {
            return defaultEncoding;
        }
        // May return null when neither the field nor the configuration is set.
        return configurationManager.getConfig(CONFIG_ENCODING_DEFAULT);
    }

    protected String getRootDirectory()
    {
        String rootDirectory = configurationManager.getConfig(UPLOAD_ROOT_DIRECTORY);
        if(rootDirectory == null)
        {
            // Paths are built as root + directory + "/" + name, so a root of "/" with directory
            // "/D/P" gives "//D/P/name".
            rootDirectory = "/";
        }
        return rootDirectory;
    }

    public HttpServletRequest uploadFile(HttpServletRequest request) throws FileUploadException
    {
        FileUploadRequest result = null;
        try
        {
            FileItemFactory factory = new DiskFileItemFactory();
            ServletFileUpload upload = new ServletFileUpload(factory);
            // The encoding is used both for part headers such as file names and, below, for form
            // field values.
            upload.setHeaderEncoding(getDefaultEncoding());
            // The total limit applies to the whole request and is enforced by the library while
            // parsing.
            upload.setSizeMax(getMaxFileSize());

            List items = upload.parseRequest(request);

            result = new FileUploadRequest(request);

            FileItem each;
            List files = new ArrayList();

            // Plain request parameters are copied first, so a form field with the same name is set
            // after them.
            for(Enumeration names = request.getParameterNames(); names.hasMoreElements();)
            {
                String name = (String) names.nextElement();

                result.setParameter(name, request.getParameter(name));
            }

            for(Iterator all = items.iterator(); all.hasNext();)
            {
                each = (FileItem) all.next();

                if(each.isFormField())
                {
                    result.setParameter(each.getFieldName(), each.getString(getDefaultEncoding()));
                }
                else
                {
                    if(log.isDebugEnabled())
                    {
                        log.debug(NumberFormat.getNumberInstance().format(each.getSize()) + " / " + NumberFormat.getNumberInstance().format(getMaxEachFileSize()) + "[" + each.getName() + "]");
                    }
                    
                    // check maximum size of each file
                    if(getMaxEachFileSize() > 0 && each.getSize() > getMaxEachFileSize())
                    {
                        // Reached only when the per-file limit is positive, so a limit of 0 or
                        // less turns the check off. The catch below turns this into a
                        // FileUploadException with the same message.
                        throw new FileSizeLimitExceededException(
                            "Max size of each file is limited to [" + NumberFormat.getNumberInstance().format(getMaxEachFileSize()) + "] bytes", each.getSize(),
                            getMaxEachFileSize());
                    }
                    files.add(each);
                }
            }

            // The handler is called once on the wrapper, so it can read form fields such as
            // program_id, and all files share one directory.
            String path = this.handler.getDirectoryPath(result);

            for(int i = 0; i < files.size(); i++)
            {
                each = (FileItem) files.get(i);

                String fileName = getFileNameWithoutPath(each);

                // File inputs left empty arrive with a blank name and are skipped, so they get no
                // parameters.
                if(fileName.trim().length() == 0)
                {
                    continue;
                }

                // The stored name is a random UUID, so a client file name never becomes part of
                // the disk path.
                String uniqueFileName = UUID.randomUUID().toString();

                File uploadedFile = new File(getRootDirectory() + path + "/" + uniqueFileName);

                // The handler's path may contain request data, so the canonical target must stay
                // under the root. A path like "/../etc" is rejected.
                if(!isInsideRootDirectory(uploadedFile))
                {
                    throw new FileUploadException("Invalid upload directory [" + path + "]");
                }

                // When the handler declines, nothing is written, yet the file is still recorded
                // and its parameters are set; File.length gives 0 for a file that does not exist.
                if(this.handler.writeFile(uploadedFile, request))
                {
                    // check if directory exists?
                    File directory = uploadedFile.getParentFile();

                    if(!directory.exists())
                    {
                        // Creates the date and program folders on first use.
                        directory.mkdirs();
                    }

                    each.write(uploadedFile);
                }

                // Recorded before the parameters are set, so a later failure still removes this
                // file.
                result.addUploadedFile(uploadedFile);

                // For field J_FILE and path "/D/P" this sets J_FILE to "/D/P/<uuid>", and
                // J_FILE_id, J_FILE_name, J_FILE_path and J_FILE_size alongside it.
                result.setParameter(each.getFieldName(), path + "/" + uploadedFile.getName());
                result.setParameter(each.getFieldName() + "_id", uniqueFileName);
                result.setParameter(each.getFieldName() + "_name", fileName);
                result.setParameter(each.getFieldName() + "_path", path);
                result.setParameter(each.getFieldName() + "_size", String.valueOf(uploadedFile.length()));
            }

            // Total request length as the container reports it, which may be -1 when unknown.
            result.setParameter("content_length", String.valueOf(request.getContentLength()));

            return result;
        }
        catch(Exception e)
        {
            // Every failure, size limits included, is rethrown with its message only. Files
            // already written for this request are deleted, as the caller gets no request to
            // roll back.
            if(result != null)
            {
                result.deleteUploadedFiles();
            }
            throw new FileUploadException(e.getMessage());
        }
    }

    public void rollback(HttpServletRequest request)
    {
        // Only a wrapper made by uploadFile has stored files to delete; any other request is left
        // alone.
        if(request instanceof FileUploadRequest)
        {
            ((FileUploadRequest) request).deleteUploadedFiles();
        }
    }

    private boolean isInsideRootDirectory(File file) throws IOException
    {
        String root = new File(getRootDirectory() + "/").getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is added so that root "/data/up" does not match "/data/upload/x". Only the
        // root itself or paths under "/data/up/" pass.
        String prefix = root.endsWith(File.separator) ? root : root + File.separator;

        return target.equals(root) || target.startsWith(prefix);
    }

    private String getFileNameWithoutPath(FileItem each)
    {
        String name = each.getName();
        int start = name.lastIndexOf("\\");

        // Only backslashes are stripped. "C:\docs\a.txt" becomes "a.txt", while a name with
        // forward slashes is kept whole.
        return start != -1 ? name.substring(start + 1, name.length()) : name;
    }

    public void createUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        // The metadata operations are unsupported here; FileUploadManager overrides all of them
        // using the SQL manager.
        throw new UnsupportedOperationException();
    }

    public List getUploads(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        throw new UnsupportedOperationException();
    }

    public void deleteUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        throw new UnsupportedOperationException();
    }

    public void updateUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        throw new UnsupportedOperationException();
    }

    public Map getUploadedFileInfoById(String fileId)
    {
        throw new UnsupportedOperationException();
    }
}
