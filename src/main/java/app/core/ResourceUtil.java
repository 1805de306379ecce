/*
 * Provides Android resource helpers: a network-connected check, resource-id lookup by name, and
 * reading a whole UTF-8 asset file as text through a lazily created singleton. Failures are
 * absorbed into defaults: false, 0 or an empty string. Asset read errors also go to onAssetError,
 * whose body is empty.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 资源管理类
 */
public class ResourceUtil {

    private static ResourceUtil instance;

    private ResourceUtil() {
    }

    /**
     * Reports true only when an active network exists and is connected; any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean netSataus = false;
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                netSataus = true;
            }
        } catch (Exception e) {
        }
        return netSataus;
    }

    public static ResourceUtil getInstance() {
        if (instance == null) {
            instance = new ResourceUtil();
        }
        return instance;
    }

    /**
     * 获取资源id
     */
    public static int getResourceId(Context ctx, String name, String type) {
        // getIdentifier returns 0 when no resource matches, and an exception also leaves 0.
        int id = 0;
        try {
            Context resContext = ctx.getApplicationContext();
            id = resContext.getResources().getIdentifier(name, type,
                    ctx.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * readLine drops line terminators and the lines are joined with nothing between them, so
     * "a\nb" becomes "ab". JSON survives this, but newline-sensitive text does not.
     */
    private String readStream(InputStream inStream) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(inStream, "UTF-8");
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String json = sb.toString();
        return json;
    }

    /**
     * 获取assets文件夹下的文本资产文件
     *
     * @param fileName 文件名
     */
    public String readAssetText(Context ctx, String fileName) {

        InputStream is = null;
        try {
            is = ctx.getAssets().open(fileName);
            return readStream(is);
        } catch (Exception e) {
            // The message names the pay config key whichever file failed, and the method then
            // falls through to return "".
            onAssetError(ctx, "请检查" + ConfigKeys.getPayConfig() + "文件是否存在");
        } finally {
            // Closing in finally releases the stream on both the success and failure paths.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }


    /**
     * asset 错误
     */
    public void onAssetError(Context context, String msg) {
    }
}
