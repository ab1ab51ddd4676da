/*
 * Wraps an Apache Commons Net FTPClient bound to one server fixed at construction. login connects
 * and then authenticates, switching to binary transfer when login succeeds, so it comes first;
 * list, get and cd then act on that session's working directory, and logout and disconnect end it.
 * Most methods print I/O errors and return false or null, while connect throws RuntimeException
 * and get rethrows what it caught.
 */
package brariza.framework.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtils {

	/**
	 * The only constructor assigns all four of these fields, so these initial values never survive
	 * into an instance.
	 */
	String	server = "127.0.0.1";
	int		port	= FTP.DEFAULT_PORT;
	String	id		= "test";
	String	password = "test";
	
	FTPClient	ftpClient;
	
	public FtpUtils(String server, int port, String id, String password, String encoding){
		this.server = server;
		this.port = port;
		this.id = id;
		this.password = password;
		
		ftpClient = new FTPClient();
		// The control encoding applies to commands and file names sent over the control
		// connection, so it is set before any connect.
		ftpClient.setControlEncoding(encoding);
	}
	
	public boolean login(String user, String password){
		try {
			// A refused or failed connection throws RuntimeException from connect, which this
			// method does not catch.
			this.connect();
			// Files are transferred unchanged: binary type once logged in.
			return this.ftpClient.login(user, password) && this.ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		}
	}
	
	public boolean logout(){
		try {
			return this.ftpClient.logout();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		}
	}
	
	public void connect() {
		try {
			this.ftpClient.connect(this.server, this.port);
	        int reply = this.ftpClient.getReplyCode();
	        // An open socket is not enough: the server's greeting reply must be a 2xx code,
	        // otherwise the connection is closed and an exception thrown.
	        if (!FTPReply.isPositiveCompletion(reply)){
	            this.ftpClient.disconnect();
	            throw new RuntimeException(
	            		"서버로부터 연결을 거부당했습니다"
	            		);
	        }
		} catch (IOException ioe) {
			// Closes a half-open connection so the client can connect again after the failure.
			if (this.ftpClient.isConnected()) {
	            try {
	                this.ftpClient.disconnect();
	            } catch (IOException e) {
	            	
	            }
	        }
			ioe.printStackTrace();
			throw new RuntimeException(
            	"서버 연결 도중 에러가 발생했습니다."
            	);
		}
	}
	
	public FTPFile[] list(){
		FTPFile[] files = null;
		try {
			// Lists the current working directory; null signals an I/O error, as opposed to an
			// empty array for an empty directory.
			files = this.ftpClient.listFiles();
			return files;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}
	
	public boolean get(String source, String target) throws Exception{
		boolean result = false;
		File local = new File(target);
		
		OutputStream outputStream = null;
		
		try{
			// a plain file name has no parent of its own: its folder is the working one
			File p = local.getAbsoluteFile().getParentFile();
			if(!p.exists()){
				p.mkdirs(); 
			}
			p = null;
			
			outputStream = new FileOutputStream(local);
			// retrieveFile returns false when the server does not report success; the local file
			// has already been created by then, so it may be left empty.
			result = ftpClient.retrieveFile(source, outputStream);
			
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("get Error from ["+source+"] to ["+target+"]");
			throw e;
		}finally{
			// Closing in finally releases the local file whether the transfer succeeded, returned
			// false or threw.
			if (outputStream != null) {
				outputStream.close();
			}
		}
		
		return result;
	}
	
	public void cd(String path){
		try {
			// The boolean result of changeWorkingDirectory is dropped, so a refused change leaves
			// the directory as it was with no sign to the caller.
			this.ftpClient.changeWorkingDirectory(path);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	public void disconnect(){
		try {
			this.ftpClient.disconnect();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
