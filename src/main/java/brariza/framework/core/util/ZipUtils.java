package brariza.framework.core.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip, Unzip 유틸리티 클래스
 */
public class ZipUtils {
    
    private ZipUtils() {
    }

    /**
     * 압축
     * 
     * @param fileSrc 압축할 원본 파일 path
     * @param zipFile 압축 파일 위치 path
     * @return boolean
     */
    public static boolean zip(String fileSrc, String zipFile) throws Exception {
        return zip(fileSrc, zipFile, false, true);
    }

    /**
     * 압축
     * 
     * @param fileSrcs 압축할 원본 파일 path List
     * @param zipFile 압축 파일 위치 path
     * @return boolean
     */
    public static boolean zip(ArrayList fileSrcs, String zipFile) throws Exception {

        return zip(fileSrcs, zipFile, false, true);
    }

    /**
     * 압축
     * 
     * @param fileSrc 압축할 원본 파일 path
     * @param zipFile 압축 파일 위치 path
     * @param del 압축 후 원본 파일 삭제 여부
     * @param subdir 압축할 원본 파일의 하위 폴더 포함 여부 (파일 대상일 경우 의미 없음)
     * @return boolean
     */
    public static boolean zip(String fileSrc, String zipFile, boolean del, boolean subdir) throws Exception {
        ArrayList al = new ArrayList();
        al.add(fileSrc);
        return zip(al, zipFile, del, subdir);
    }

    /**
     * 압축
     * 
     * @param fileSrcs 압축할 원본 파일 path List
     * @param zipFile 압축 파일 위치 path
     * @param del 압축 후 원본 파일 삭제 여부
     * @param subdir 압축할 원본 파일의 하위 폴더 포함 여부 (파일 대상일 경우 의미 없음)
     * @return boolean
     */
    public static boolean zip(ArrayList fileSrcs, String zipFile, boolean del, boolean subdir) throws Exception {

        // 출력파일 객체 생성
        File zip = new File(zipFile);
        FileOutputStream fos = new FileOutputStream(zip);

        ZipOutputStream out = new ZipOutputStream(fos); // 출력 스트림 생성

        String filename = null;

        Iterator objIter = fileSrcs.iterator();

        while (objIter.hasNext()) {

            filename = (String) objIter.next();

            if (filename.indexOf("*") > -1) {

                File file = new File(filename);
                File parent = new File(file.getParent());
                String wildcard = file.getName();

                File[] fileList = parent.listFiles(new WildcardFilter(wildcard));

                for (int i = 0; i < fileList.length; i++) {

                    File f = fileList[i];

                    int rootIndex = parent.getPath().length();

                    if (f.isDirectory())
                        zipDirectory(out, rootIndex, f, del, subdir, zip);
                    else {
                        // 생성 중인 압축 파일 자신은 제외
                        if (!(zip.getPath()).equals(f.getPath()))
                            zipFile(out, rootIndex, f, del, subdir);
                    }
                    f = null;
                }
                parent = null;
                file = null;
            } else {
                File f = new File(filename);
                int rootIndex = f.getParentFile().getPath().length();

                if (f.isDirectory())
                    zipDirectory(out, rootIndex, f, del, subdir, zip);
                else
                    zipFile(out, rootIndex, f, del, subdir);

                f = null;
            }
        }

        out.close();

        if (fos != null) {
            fos.close();
        }

        if (zip != null) {
            zip = null;
        }

        return true;
    }

    private static void zipFile(ZipOutputStream out, int rootIndex, File file, boolean del, boolean subdir) throws Exception {

        byte[] buffer = new byte[4096]; // 읽어들일 버퍼
        int bytes_read; // 읽어들인 바이트

        FileInputStream in = new FileInputStream(file);

        ZipEntry entry = new ZipEntry(file.getPath().substring(rootIndex));
        entry.setTime(file.lastModified()); // 날짜 정보 다시 기록
        out.putNextEntry(entry);

        while ((bytes_read = in.read(buffer)) != -1)
            out.write(buffer, 0, bytes_read);

        in.close();

        try {
            if (del) {
                file.delete();
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    private static void zipDirectory(ZipOutputStream out, int rootIndex, File file, boolean del, boolean subdir, File zip) throws Exception {

        if (!subdir)
            return;

        ZipEntry entry = new ZipEntry(file.getPath().substring(rootIndex) + File.separator);
        entry.setTime(file.lastModified()); // 날짜 정보 다시 기록
        out.putNextEntry(entry);

        File f = null;

        File[] list = file.listFiles();

        for (int i = 0; i < list.length; i++) {
            f = list[i];

            // 생성 중인 압축 파일 자신은 제외
            if (f.isDirectory())
                zipDirectory(out, rootIndex, f, del, subdir, zip);
            else if (!zip.getAbsolutePath().equals(f.getAbsolutePath()))
                zipFile(out, rootIndex, f, del, subdir);

            f = null;
        }

        list = null;

        try {
            if (del) {
                file.delete();
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * 압축 풀기
     * 
     * @param zipFile 압축 파일 위치 path
     * @param home 압축을 푼 후 파일을 저장 하고자 하는 위치 path
     * @throws Exception 압축 파일을 읽거나 풀어 쓰는 중의 에러
     */
    public static void unzip(String zipFile, String home) throws Exception {

        final int BUFFER = 2048;

        ZipFile zipfile = null;
        Enumeration e = null;
        ZipEntry entry = null;

        BufferedInputStream is = null;
        BufferedOutputStream dest = null;

        FileOutputStream fos = null;

        try {

            zipfile = new ZipFile(zipFile);
            e = zipfile.entries();
            File file = null, p = null;

            File root = new File(home);
            String rootPath = root.getCanonicalPath() + File.separator;

            while (e.hasMoreElements()) {

                entry = (ZipEntry) e.nextElement();

                String path = entry.getName();
                file = new File(root, path);

                // 압축 해제 위치를 벗어나는 항목은 건너뛴다.
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    file = null;
                    continue;
                }

                if ((path.endsWith("/")) || (path.endsWith("\\"))) {

                    if (!file.exists())
                        file.mkdirs();

                } else {

                    is = new BufferedInputStream(zipfile.getInputStream(entry));

                    int count;
                    byte data[] = new byte[BUFFER];
                    p = new File(file.getParent());

                    if (!p.exists())
                        p.mkdirs();

                    p = null;

                    fos = new FileOutputStream(file);
                    dest = new BufferedOutputStream(fos, BUFFER);

                    while ((count = is.read(data, 0, BUFFER)) != -1)
                        dest.write(data, 0, count);

                    dest.flush();
                    dest.close();

                    if (fos != null)
                        fos.close();

                    is.close();
                }

                file = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (zipfile != null)
                    zipfile.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return;
    }

}
