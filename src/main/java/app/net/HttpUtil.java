/*
 * Performs blocking HTTP POSTs over HttpURLConnection and returns the response body as a trimmed
 * string. The result is an empty string when the status is not 200 or any failure occurs. Both
 * request methods read the body line by line, rejoin the lines with the platform separator and
 * trim the result; failures are swallowed after disconnecting. A pooled Apache DefaultHttpClient
 * is also built once in a static initializer and exposed as a public field.
 */
package app.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import app.core.DeviceInfo;

/**
 * 主要用来进行HttpRequest的通信,并且处理输入输出流
 * 由于进行了网络通信，故而需要子线程操作
 */
public class HttpUtil {

    public static final DefaultHttpClient httpClient;

    static {
        // Shared client settings: HTTP/1.1, UTF-8 content charset, 20-second connect and socket
        // timeouts, and no stale-connection check before a pooled connection is reused.
        final HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
        httpParams.setParameter(CoreProtocolPNames.USER_AGENT, "Apache-HttpClient/Android");
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
        httpParams.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // ThreadSafeClientConnManager pools connections for both registered schemes, so the single
        // static client can serve several threads at once.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(cm, httpParams);
    }


    /**
     * 使用POST方式向服务器发送请求，返回去掉首尾空白的响应字符串
     * @param url 发送到服务器的URL
     * @return 返回向服务器请求后的string字符串
     */
    public static String postUrl(String url) {
        // Stays empty unless the request completes; an exception or Error thrown anywhere leaves
        // it empty.
        String ret = "";
        HttpURLConnection urlConnection = null;
        try {
            StringBuffer tokenSBuffer = new StringBuffer();

            URL response = new URL(url);
            urlConnection = (HttpURLConnection) response.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
            // Output is enabled, but nothing is written to it in this method.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            // Only a 200 response is read; any other status falls through with the buffer still
            // empty, so the method returns an empty string.
            if (code == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String str = null;
                while ((str = bufferedReader.readLine()) != null) {
                    tokenSBuffer.append(str);
                    tokenSBuffer.append(System.getProperty("line.separator"));
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
            }
            urlConnection.disconnect();
            // Each line gets a separator appended, and trim removes the last one along with any
            // leading or trailing whitespace of the body. For lines a and b the result is a,
            // separator, b.
            ret = tokenSBuffer.toString().trim();
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return ret;
    }


    /**
     * 此处使用包含body的post方法向服务器请求
     * @param url 将要发送到的指定服务器地址
     * @param body 请求体中携带的数据，为空时不写入
     * @return 返回向服务器请求得到的String字符串
     */
    public static String postWithBody(String url, String body) {
        String result = "";
        HttpURLConnection urlConnection = null;

        try {
            StringBuffer buffer = new StringBuffer();
            String urlStr = "";
            // Adds the app version to the query. A URL that already has ? gets
            // &app_version=<version>, and one without gets ?version_name=<version>. Example:
            // /api?a=1 becomes /api?a=1&app_version=<version>, while /api becomes
            // /api?version_name=<version>.
            if (url.contains("?")) {
                urlStr = url + "&app_version=" + DeviceInfo.getVersionName();
            } else {
                urlStr = url + "?version_name=" + DeviceInfo.getVersionName();
            }
            URL response = new URL(urlStr);

            urlConnection = (HttpURLConnection) response.openConnection();
            urlConnection.setRequestMethod("POST");
            // Timeouts here are 30 seconds, longer than the 20 seconds used by postUrl.
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // A null or empty body skips writing entirely. Otherwise the text is written with the
            // platform default charset, and the writer chain is closed before the response code is
            // requested.
            if (body != null && !"".equals(body)) {
                OutputStream outputStream = urlConnection.getOutputStream();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(body);
                bufferedWriter.flush();
                bufferedWriter.close();

                outputStreamWriter.close();

                outputStream.close();
            }

            // Reading the status ends the request output, so the body has to be fully written
            // before this call.
            int code = urlConnection.getResponseCode();
            if (code == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String str = null;

                while ((str = bufferedReader.readLine()) != null) {
                    buffer.append(str);
                    buffer.append(System.getProperty("line.separator"));
                }
                bufferedReader.close();

                inputStreamReader.close();

                inputStream.close();
            }
            urlConnection.disconnect();

            // Uses the same joining and trimming as postUrl, so a non-200 response returns an
            // empty string.
            result = buffer.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (Error e) {
            // Error 不打印，只断开连接
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

}
