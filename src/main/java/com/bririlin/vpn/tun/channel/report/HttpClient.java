/*
 * Sends a blocking HTTP POST and returns the response body, with failures turned into an empty
 * string.
 */
package com.bririlin.vpn.tun.channel.report;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    /**
     * POST request submits data
     * @param url server access address
     * @param content request body, not sent when empty
     * @return the trimmed response body, or "" on failure
     */
    public static String post(String url, String content) {
        // Declared outside the try so the finally block can disconnect it.
        HttpURLConnection connection = null;
        try {
            StringBuffer sb = new StringBuffer();
            URL posturl = new URL(url);
            connection = (HttpURLConnection) posturl.openConnection();
            connection.setRequestMethod("POST");
            // Both the connect timeout and the read timeout are 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // An empty or null body is not written, so the request goes out with no body.
            connection.connect();
            if (content != null && !"".equals(content)) {
                OutputStream outputStream = connection.getOutputStream();
                // The writer and the reader both use the platform default charset.
                OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                BufferedWriter out = new BufferedWriter(writer);
                out.write(content);
                out.flush();
                out.close();
                writer.close();
                outputStream.close();
            }
            // The body is read only on 200; any other status returns "" with no exception.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(reader);//将输入流转化成缓冲字符
                String line = null;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    // Each line gets the system line separator, and trim later removes the one
                    // after the last line.
                    sb.append(System.getProperty("line.separator"));
                }
                br.close();
                reader.close();
                inputStream.close();
            }
            connection.disconnect();
            return sb.toString().trim();
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }
}
