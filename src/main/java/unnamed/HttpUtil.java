/*
 * Blocking HTTP GET helpers with a 5 second read timeout. openStream returns the response stream,
 * or null on a bad URL or an I/O error. download reads the whole body through readAll and returns
 * null on the same failures. Error statuses make getInputStream throw, so they end up in the same
 * catch blocks.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUtil {

    /**
     * 根据url创建InputStream
     */
    public static InputStream openStream(String netUrl) {
        InputStream inputStream = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(netUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setReadTimeout(5 * 1000);
            // The caller owns the returned stream and must close it. The connection is not
            // disconnected here.
            inputStream = con.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 读取所有
     */
    private static byte[] readAll(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            // If a read fails partway, the error is printed and the bytes read so far are still
            // returned.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outStream.toByteArray();
    }

    public static byte[] download(String netUrl) {
        byte[] result = null;
        try {
            URL url = new URL(netUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5 * 1000);
            InputStream inputStream = conn.getInputStream();
            result = readAll(inputStream);
            // The stream is closed only on the success path. On an exception, null is returned
            // instead.
            inputStream.close();
            System.out.println("下载完毕！");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }
}
