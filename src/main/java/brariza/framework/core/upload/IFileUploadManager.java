package brariza.framework.core.upload;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * Upload service interface.
 */
public interface IFileUploadManager extends Serializable {

    /**
     * Test request object whether it is encoded in multipart/form-data.
     * 
     * @param request servlet request
     * @return true iff it is encoded in multipart/form-data, otherwise false
     */
    boolean isMultipartContent(HttpServletRequest request);
    
    /**
     * Returns the default character encoding.
     * 
     * @return String
     */
    String getDefaultEncoding();
    
    /**
     * As a sort of intercepter, process the servlet request object, 
     * saving uploaded file(s) and creating and 
     * returning a HttpServletRequest object wrapper, if any.
     * 
     * @param request servlet request
     * @return HttpServletRequest if any, else the original request
     */
    HttpServletRequest uploadFile(HttpServletRequest request) throws FileUploadException;
    
    /**
     * Delete a file by program(program_id), document(doc_id)
     * 
     * @param programId - Program value
     * @param docId - Doc value
     * @param inputs online data set
     * @param ctx online context
     * @see IOnlineContext
     */
    void deleteUpload(String programId, String docId, IDataSet inputs, IOnlineContext ctx);

    /**
     * update a file by program(program_id), document(doc_id)
     * 
     * @param programId - Program value
     * @param docId - Doc value
     * @param inputs online data set
     * @param ctx online context
     * @see IOnlineContext
     */
    void updateUpload(String programId, String docId, IDataSet inputs, IOnlineContext ctx);

    /**
     *  create a file by program(program_id), document(doc_id)
     * 
     * @param programId - Program value
     * @param docId - Doc value
     * @param inputs online data set
     * @param ctx online context
     * @see IOnlineContext
     */
    void createUpload(String programId, String docId, IDataSet inputs, IOnlineContext ctx);

    /**
     * list files by program(program_id), document(doc_id)
     * 
     * @param programId - Program value
     * @param docId - Doc value
     * @param inputs online data set
     * @param ctx online context
     * @see IOnlineContext
     */
    List getUploads(String programId, String docId, IDataSet inputs, IOnlineContext ctx);

    /**
     * Get uploaded file information by file ID. 
     * @param fileId file ID
     * @return file information
     */
    Map getUploadedFileInfoById(String fileId);
}
