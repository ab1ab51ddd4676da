/*
 * Stores upload metadata through the SQL manager and removes stored files, on top of the multipart
 * parsing inherited from its parent. createUpload reads per-file records from the online context,
 * stamps them with program, document and time, and inserts each one. updateUpload checks the size
 * of the uploads being kept, deletes the ones named in J_FILE_DELETE, then calls createUpload.
 * deleteUpload removes every stored file and row of one program and document. On disk a file is
 * found as root directory + FILE_PATH + "/" + FILE_ID.
 */
package brariza.framework.core.upload.internal;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.upload.FileUploadException;
import brariza.framework.core.util.DateUtils;
import brariza.framework.integration.db.ISqlManager;

public class FileUploadManager extends JakartaFileUploadManager
{
    private static final long serialVersionUID = 1384307157076158516L;
    
    /**
     * Must be set before any metadata method runs, as each of them calls it directly.
     */
    protected ISqlManager sqlManager;
    
    public void setSqlManager(ISqlManager sm)
    {
        this.sqlManager = sm;
    }
    
    protected String getFileParamKey()
    {
        return "J_FILE";
    }
    
    public void createUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        // A missing attribute means nothing is inserted; the record maps are changed in place
        // before each insert.
        IRecordSet fileRs = (IRecordSet) onlineCtx.getAttribute("nc_fileUpload_info");
        
        if(fileRs != null)
        {
            for(Iterator it = fileRs.getRecordMaps().iterator(); it.hasNext();)
            {
                Map fileInfoMap = (Map) it.next();
                fileInfoMap.put("PROGRAM_ID", programId);
                fileInfoMap.put("DOC_ID", docId);
                fileInfoMap.put("CREATE_TIME", DateUtils.getCurrentDate("yyyyMMddHHmmss"));
                sqlManager.insert("core.upload.createUpload", fileInfoMap);
            }
        }
    }
    
    /**
     * Plain equals-based linear search; a null array or null value gives false, so a request
     * without J_FILE_DELETE deletes nothing.
     */
    private boolean isIncluded(Object[] objGroup, Object forObj)
    {
        boolean rtnValue = false;
        
        if(objGroup == null || forObj == null)
        {
            return rtnValue;
        }
        
        for(int i = 0; i < objGroup.length; i++)
        {
            if(forObj.equals(objGroup[i]))
            {
                rtnValue = true;
                break;
            }
        }
        
        return rtnValue;
    }
    
    /**
     * The size check covers only stored uploads that are kept, so it runs before anything is
     * deleted and a failure leaves disk and rows untouched.
     */
    public void updateUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        List uploads = getUploads(programId, docId, null, null);
        // IDs of stored files to drop, read as a string array from the request's field array map.
        String[] fileIdsToDelete = (String[]) requestData.getFieldArrayMap().get("J_FILE_DELETE");
        long maxUploadSize = this.getMaxFileSize();
        
        int uploadedSize = 0;
        
        for(int i = 0; i < uploads.size(); i++)
        {
            Map file = (Map) uploads.get(i);
            
            if(!isIncluded(fileIdsToDelete, file.get("FILE_ID")))
            {
                // FILE_SIZE is cast to BigDecimal. Example: stored files of 6 MB and 5 MB with the
                // 5 MB one marked for deletion add up to 6 MB, under the 10 MB default.
                uploadedSize += ((BigDecimal) file.get("FILE_SIZE")).longValue();
            }
        }
        
        if(maxUploadSize < uploadedSize)
        {
            throw new FileUploadException("Max size is limited to [" + NumberFormat.getNumberInstance().format(maxUploadSize) + "] bytes");
        }
        
        // Second pass over the same list, so deletion happens only once the whole kept set has
        // passed the limit.
        for(int i = 0; i < uploads.size(); i++)
        {
            Map file = (Map) uploads.get(i);
            
            if(isIncluded(fileIdsToDelete, file.get("FILE_ID")))
            {
                File targetFile = new File(this.getRootDirectory() + file.get("FILE_PATH") + "/" + file.get("FILE_ID"));
                
                if(targetFile.exists())
                {
                    // A file already missing on disk is skipped, but its row is still deleted.
                    targetFile.delete();
                }
                
                sqlManager.delete("core.upload.deleteUpload", file.get("FILE_ID"));
            }
        }
        
        // New uploads are stored only after the old ones are removed.
        createUpload(programId, docId, requestData, onlineCtx);
    }
    
    public void deleteUpload(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        // requestData and onlineCtx are passed on, but getUploads looks only at programId and
        // docId.
        List filesToDelete = getUploads(programId, docId, requestData, onlineCtx);
        File file;
        
        Map each;
        
        for(Iterator all = filesToDelete.iterator(); all.hasNext();)
        {
            each = (Map) all.next();
            file = new File(getRootDirectory() + each.get("FILE_PATH") + "/" + each.get("FILE_ID"));
            
            if(file.exists())
            {
                file.delete();
            }
            
            sqlManager.delete("core.upload.deleteUpload", each.get("FILE_ID"));
        }
    }
    
    public List getUploads(String programId, String docId, IDataSet requestData, IOnlineContext onlineCtx)
    {
        Map param = new HashMap();
        param.put("PROGRAM_ID", programId);
        param.put("DOC_ID", docId);
        // Returns the rows as a list of maps; each row is read by FILE_ID, FILE_PATH and FILE_SIZE
        // in this class.
        return sqlManager.queryForList("core.upload.getUploads", param);
    }
    
    public Map getUploadedFileInfoById(String fileId)
    {
        // Looks up one stored upload by its file ID, cast to a map.
        return (Map) sqlManager.queryForObject("core.upload.getUploadedFileById", fileId);
    }
}
