/*
 * Fetches the sprinkle configuration as JSON and keeps at most one copy per calendar day in
 * SharedPreferences. getSprinkleData first compares the stored day string with today's. On a match
 * with non-empty stored data it returns that copy without building a URL. Otherwise it builds a
 * URL with RequestBuilder, passes it with the app key to CryptoUtils.decrypt, then parses and
 * stores the result with today's day.
 */
package com.tencent.ads.channeltype.spread.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ads.util.CryptoUtils;
import com.tencent.ads.util.RequestBuilder;

import app.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SprinkleDataManager {

    private Context context = null;
    public static SprinkleDataManager instance = null;

    public SprinkleDataManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored once the
     * instance exists.
     */
    public static SprinkleDataManager getInstance(Context context) {
        if (null == instance) {
            instance = new SprinkleDataManager(context);
        }

        return instance;
    }

    /**
     * 获取撒花的配置数据
     *
     * @param isSprinkleOpen 当前应用是否开启了撒花功能
     * @param type           要请求的撒花类型
     */
    public JSONObject getSprinkleData(boolean isSprinkleOpen, String type) {
        try {
            String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            SharedPreferences sp = context.getSharedPreferences("sprinkle_time_data_file", Context.MODE_PRIVATE);
            String sOldDate = sp.getString("sprinkle_time_key", "");
            // The stored entry records neither type nor isSprinkleOpen, so on a same-day hit the
            // same JSON comes back whatever arguments are passed.
            if (sOldDate.equals(nowTime)) {//当天已请求过
                String sprinkleData = sp.getString("sprinkle_data_key", "");
                if (!"".equals(sprinkleData)) {
                    return new JSONObject(sprinkleData);
                }
            }

            String url = RequestBuilder.buildUrl(context, isSprinkleOpen, type);
            String data = CryptoUtils.decrypt(AppConfig.getInstance().getAppKey(), url);

            // Null or empty data, and any exception including a JSON parse failure, end in a null
            // return and leave the stored entry unchanged.
            if (data != null && !"".equals(data)) {
                JSONObject sprinkleDataJson = new JSONObject(data);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("sprinkle_time_key", nowTime);
                editor.putString("sprinkle_data_key", sprinkleDataJson.toString());
                editor.commit();

                return sprinkleDataJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
