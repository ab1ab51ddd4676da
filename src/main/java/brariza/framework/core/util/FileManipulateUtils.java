/*
 * Splits a file into numbered chunk files and joins them back. split writes the bytes of a file
 * called name into name.0.ncf, name.1.ncf and so on in the same folder, each chunk holding at most
 * size bytes. join takes one chunk, derives the base name and appends chunks from number 0 upward
 * until a number is missing, writing the result under the base name. Both return false for a
 * missing or empty input or after an I/O error.
 */
package brariza.framework.core.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class    FileManipulateUtils {

	private FileManipulateUtils() {
		super();
	}
	
	public static boolean split(File file, int size){
		boolean result = true;
		if(!file.isFile() || file.length()<=0) return false; 
		
		
		File pfile = file.getParentFile();
		String name = file.getName();
		
		int i  = 0;
		int len = 0;
		int seq = 0;
		// Lowering size makes the test len > size fire once a chunk is full: with size 3, bytes 1
		// to 3 go to .0 and the fourth byte opens .1.
		size--;
		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			out = new BufferedOutputStream(new FileOutputStream(
					new File(pfile, name + "." + seq++ +".ncf"), false));
			
			while((i=in.read())!=-1){
				// A new chunk is opened only when another byte has been read, so a length that is
				// an exact multiple of size leaves no empty last chunk.
				if(len>size){
					out.close();
					out = new BufferedOutputStream(
							new FileOutputStream(new File(pfile, name + "." + seq++ +".ncf"), false));
					len = 0;
				}
				len++;
				out.write(i);
				
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {}
			
			try {
				if (out != null) out.close();
			} catch (IOException e) {}
		}
		
		return result;
	}
	
	public static boolean join(File file){
		boolean result = true;
		
		String name = file.getName();
		
		
		if(!file.isFile() || file.length()<=0) return false; 
		// Accepts only names longer than six characters that end in ".ncf".
		if(name.length()<=6 || !name.endsWith(".ncf") ) return false;
		
		
		File pfile = file.getParentFile();
		
		// For "data.txt.2.ncf" the inner lastIndexOf finds ".ncf" at 10, the outer one finds the
		// dot before "2" at 8, giving the base name "data.txt".
		String filename = name.substring(0, name.lastIndexOf(".", name.lastIndexOf(".ncf")-1));
		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		int seq=0;
		
		 
		try {
			// The output is created and truncated before chunk .0 is checked, so a missing first
			// chunk still leaves an empty base file behind.
			out = new BufferedOutputStream(
					new FileOutputStream(new File(pfile, filename), false));
			File f = new File(pfile, filename + "." + seq++ +".ncf");
			if(f.exists()) {
				in = new BufferedInputStream(new FileInputStream(f));
				int i=0;
				while((i=in.read())!=-1){
					out.write(i);
				}
				in.close();
			}else {
				System.out.println("first file is not found! no exist");
				return false;
			}
				
			File f1 =null;
			// Chunks are read in order until the first missing number; any chunk after that gap is
			// not joined.
			while(true) {
				f1 = new File(pfile, filename + "." + seq++ +".ncf");
				if(f1.exists()) {
					in = new BufferedInputStream(new FileInputStream(f1));
					int i=0;
					while((i=in.read())!=-1){
						out.write(i);
					}
					in.close();
					f1 = null;
				}else{
					break;
				}
				
			}
			
		}catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {}
		}
		return result;
	}
}
