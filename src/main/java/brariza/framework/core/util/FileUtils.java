package brariza.framework.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 파일 읽기/쓰기 유틸리티.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 문자열을 파일에 쓴다. 상위 폴더가 없으면 만든다.
     * @param append true이면 파일 끝에 덧붙인다
     */
    public static void write(String data, String path, String encoding, boolean append) throws IOException {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(path, append);
        try {
            out.write(data.getBytes(encoding));
        } finally {
            out.close();
        }
    }

    /**
     * 파일 내용 전체를 문자열로 읽는다. 파일이 없으면 FileNotFoundException.
     */
    public static String readString(String path, String encoding) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return new String(in.readAllBytes(), encoding);
        } finally {
            in.close();
        }
    }
}
