package brariza.framework.integration.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http를 통해 데이터를 전송하고 응답을 받기 위한 클래스
 *
 */
public final class SimpleHttpClient {
    /**
     * Responses are read in chunks of this many bytes.
     */
    private static final int BUF_LEN = 2048;

    /**
     * Only static helpers are offered, so no instance is ever created.
     */
    private SimpleHttpClient() {
        super();
    }

    /**
     * 데이터를 전송하고 응답을 문자열로 반환한다.
     *
     * @param httpURL 전송할 서버 URL
     * @param data 전송할 데이터
     * @param encoding 데이터의 캐릭터셋
     * @return 응답
     * @throws IOException 입출력에 문제가 생길 경우
     */
    public static String sendRecv(String httpURL, String data, String encoding)
            throws IOException {
        HttpURLConnection con = null;
        byte[] recvBuffer = null;

        try {
            URL url = new URL(httpURL);
            con = (HttpURLConnection) url.openConnection();

            // Output must be enabled before send calls getOutputStream, or the request body cannot
            // be written.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.connect();

            // The data is encoded with the same charset that is later used to decode the response.
            // An unsupported charset name throws an IOException and goes through the cleanup
            // below.
            send(con, data.getBytes(encoding));

            // Any code other than 200 is an error, so 201 or 204 also throw.
            int resCode = con.getResponseCode();
            if (resCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("ERROR : Communication Error\nHTTP Response Code : " + resCode);
            }

            recvBuffer = read(con, encoding);

            // Nulling after disconnect keeps the catch block from disconnecting a second time.
            con.disconnect();
            con = null;

            return new String(recvBuffer, encoding);
        } catch (IOException ioe) {
            // Errors from disconnect are swallowed so the original IOException is the one
            // rethrown.
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception ex) {
                }
            }
            con = null;

            throw ioe;
        }
    }

    /**
     * 데이터를 전송한다.
     *
     * @param con 연결 객체
     * @param data 전송할 데이터
     * @throws IOException 입출력에 문제가 생길 경우
     */
    protected static void send(HttpURLConnection con, byte[] data) throws IOException {
        OutputStream out = new BufferedOutputStream(con.getOutputStream());
        out.write(data, 0, data.length);
        out.flush();
    }

    /**
     * 응답을 받아서 반환한다.
     *
     * @param con 연결 객체
     * @param encoding 인코딩 문자열
     * @return 응답
     * @throws IOException 입출력에 문제가 생길 경우
     */
    protected static byte[] read(HttpURLConnection con, String encoding) throws IOException {
        InputStream in = new BufferedInputStream(con.getInputStream());

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUF_LEN];
        int nRead = 0;
        while ((nRead = in.read(buffer, 0, buffer.length)) != -1) {
            bOut.write(buffer, 0, nRead);
        }
        bOut.close();

        return bOut.toByteArray();
    }
}
