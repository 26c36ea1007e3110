package unnamed;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * HTTP requests over HttpURLConnection; each returns the reply body as text.
 */
public class NetworkHelper {

    public String httpGet(String url, ArrayList<KeyValuePair<String>> params,
            ArrayList<KeyValuePair<String>> headers, RequestConfig config) throws Throwable {
        String query = encode(params);
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return read(open(url, "GET", headers, config));
    }

    /** Form POST of params and form; multipart when there are files (name, path). */
    public String httpPost(String url, ArrayList<KeyValuePair<String>> params, KeyValuePair<String> form,
            ArrayList<KeyValuePair<String>> files, RequestConfig config) {
        try {
            return send(url, "POST", params, form, files, null, config);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void rawPost(String url, ArrayList<KeyValuePair<String>> headers, RequestBody body,
            RawPostHandler handler, RequestConfig config) {
        try {
            HttpURLConnection conn = open(url, "POST", headers, config);
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            body.writeTo(out);
            out.close();
            int status = conn.getResponseCode();
            handler.onResponse(status, status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** POST of params as one JSON object. */
    public String jsonPost(String url, ArrayList<KeyValuePair<String>> params,
            ArrayList<KeyValuePair<String>> headers, RequestConfig config) throws Throwable {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (KeyValuePair<String> p : params) {
                json.put(p.name, p.value);
            }
        }
        HttpURLConnection conn = open(url, "POST", headers, config);
        conn.setRequestProperty("Content-Type", "application/json");
        return write(conn, json.toString().getBytes("UTF-8"));
    }

    public String httpPut(String url, ArrayList<KeyValuePair<String>> params, KeyValuePair<String> form,
            ArrayList<KeyValuePair<String>> headers, RequestConfig config) throws Throwable {
        return send(url, "PUT", params, form, null, headers, config);
    }

    private String send(String url, String method, ArrayList<KeyValuePair<String>> params,
            KeyValuePair<String> form, ArrayList<KeyValuePair<String>> files,
            ArrayList<KeyValuePair<String>> headers, RequestConfig config) throws IOException {
        HttpURLConnection conn = open(url, method, headers, config);
        ArrayList<KeyValuePair<String>> fields = new ArrayList<KeyValuePair<String>>();
        if (params != null) {
            fields.addAll(params);
        }
        if (form != null) {
            fields.add(form);
        }
        if (files == null || files.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            return write(conn, encode(fields).getBytes("UTF-8"));
        }
        String boundary = "----" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (KeyValuePair<String> p : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.name
                    + "\"\r\n\r\n" + p.value + "\r\n").getBytes("UTF-8"));
        }
        for (KeyValuePair<String> f : files) {
            File file = new File(f.value);
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.name
                    + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(file), body);
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return write(conn, body.toByteArray());
    }

    private static HttpURLConnection open(String url, String method, ArrayList<KeyValuePair<String>> headers,
            RequestConfig config) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        if (config != null) {
            conn.setConnectTimeout(config.connectionTimeout);
            conn.setReadTimeout(config.readTimeout);
        }
        if (headers != null) {
            for (KeyValuePair<String> h : headers) {
                conn.setRequestProperty(h.name, h.value);
            }
        }
        return conn;
    }

    private static String encode(ArrayList<KeyValuePair<String>> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (int i = 0; params != null && i < params.size(); i++) {
            KeyValuePair<String> p = params.get(i);
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
        }
        return query.toString();
    }

    private static String write(HttpURLConnection conn, byte[] body) throws IOException {
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        return read(conn);
    }

    /** The reply as text; a status of 400 or more throws with the reply text. */
    private static String read(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
        if (in != null) {
            copy(in, text);
        }
        conn.disconnect();
        if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
            throw new IOException("HTTP " + status + ": " + text.toString("UTF-8"));
        }
        return text.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
