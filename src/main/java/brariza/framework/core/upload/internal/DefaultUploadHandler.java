/*
 * Decides where uploads go and whether they are written: files land under a folder built from the
 * current date and the request's program_id parameter, and every file is written.
 */
package brariza.framework.core.upload.internal;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import brariza.framework.core.upload.IUploadHandler;
import brariza.framework.core.util.DateUtils;

public class DefaultUploadHandler implements IUploadHandler {
	public String getDirectoryPath(HttpServletRequest request) {
	                    return "/" + DateUtils.getCurrentDate() + "/" + request.getParameter("program_id");
	            }
	            public boolean writeFile(File file, HttpServletRequest request) {
	                    return true;
	            }
}
