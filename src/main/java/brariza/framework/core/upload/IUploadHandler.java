/*
 * Supplies the target directory for an upload request and writes the uploaded content of that
 * request to a given file.
 */
package brariza.framework.core.upload;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

/**
 * Upload handler interface.
 */
public interface IUploadHandler {

	String getDirectoryPath(HttpServletRequest request);

	boolean writeFile(File targetFile, HttpServletRequest request);    

}
