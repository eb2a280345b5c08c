/*
 * Builds a multipart/form-data POST over one HttpURLConnection and returns the JSON reply as
 * nested HashMaps. The constructor opens the connection and sets the method, the boundary and a
 * Basic authorization header. addFormField and addFilePart write parts through one lazily opened
 * writer, so addHeaderField has to come before the first part. finish writes the closing boundary,
 * accepts only HTTP 200 and parses the body with Gson.
 */
package air.functional_class;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

// Sends a multipart/form-data POST and reads its JSON reply
public class MultipartUtility {
    /**
     * Multipart lines end in CRLF, as HTTP requires.
     */
    private static final String LINE_FEED = "\r\n";
    /**
     * Built from the current time; it separates every part and must not occur inside the data.
     */
    private final String boundary;
    private final String charset;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    /**
     * The writer and outputStream share one underlying stream: text goes through the writer and
     * file bytes go straight to outputStream, and each is flushed before the other writes so the
     * bytes stay in order.
     */
    private PrintWriter writer;

    public MultipartUtility(String requestURL, String charset, String username, String password) throws IOException {
        this.charset = charset;
        boundary = "===" + System.currentTimeMillis() + "===";

        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Encodes username:password in Base64 without line wraps, since a wrap would break the
        // header line.
        httpConn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP));
    }

    // Headers go before the first part is written
    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) throws IOException {
        getWriter().append("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED)
                .append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED)
                .append(LINE_FEED).append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        getWriter().append("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED)
                .append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED)
                .append("Content-Transfer-Encoding: binary").append(LINE_FEED)
                .append(LINE_FEED);
        writer.flush();

        // Copies the file in 4 KB chunks straight to outputStream, bypassing the writer's charset
        // so the bytes arrive unchanged.
        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
            outputStream.write(buffer, 0, bytesRead);
        outputStream.flush();
        inputStream.close();

        // This CRLF ends the file part before the next boundary.
        writer.append(LINE_FEED);
        writer.flush();
    }

    // Ends the request; returns the reply's JSON object, nested objects as HashMaps
    public HashMap<String, Object> finish() throws IOException {
        // The closing boundary carries two trailing dashes; closing the writer also closes the
        // output stream and ends the request body.
        getWriter().append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();

        // Waits for the server's reply; any status other than 200 throws instead of returning a
        // map.
        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
            throw new IOException("Server returned non-OK status: " + status);

        InputStream inputStream = httpConn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null)
            sb.append(line).append("\n");
        reader.close();
        httpConn.disconnect();

        // Gson's generic parse yields its own map types; the cast below relies on toHashMaps
        // returning a HashMap for a JSON object.
        Map<String, Object> map = new Gson().fromJson(sb.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        return (HashMap<String, Object>) APIRequestManager_GET.toHashMaps(map);
    }

    /**
     * Opens the output stream on first use; after that the connection is under way and request
     * headers can no longer be set.
     */
    private PrintWriter getWriter() throws IOException {
        if (writer == null) {
            outputStream = httpConn.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        }
        return writer;
    }
}
