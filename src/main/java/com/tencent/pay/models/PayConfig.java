/*
 * Loads the pay configuration once per process: it reads an asset, decodes and decrypts it, then
 * parses the JSON for the channel name, the Google Play key and the list of goods. All reading
 * happens in the constructor, and getInstance keeps the first instance. The Context passed on
 * later calls is therefore ignored, and the getters only expose what that first parse found.
 */
package com.tencent.pay.models;

import android.content.Context;

import app.core.ConfigKeys;
import app.core.ResourceUtil;
import com.tencent.pay.util.CryptoUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfig {
    private static PayConfig instance;
    private ArrayList<String> productIds = null;
    private ArrayList<GoodsItem> goodsItems = null;
    private String gpKey;
    private String rawConfig = "";
    private String channel;
    private Context context;

    private PayConfig(Context con) {
        context = con;
        try {
            String data = ResourceUtil.getInstance().readAssetText(con, ConfigKeys.getPayConfig());
            // A failure in reading, decoding or decrypting is only printed; rawConfig keeps its
            // initial value and the JSON parse below decides whether the config-error path runs.
            byte[] temp = CryptoUtil.decrypt(CryptoUtil.decode(data), "asdfwef5".getBytes());
            data = new String(temp);
            rawConfig = data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jObject;
        try {
            jObject = new JSONObject(rawConfig);

            if (jObject.has("Channel")) {
                channel = jObject.getString("Channel").trim();
            }
            if (jObject.has("gpKey")) {
                gpKey = jObject.getString("gpKey");
                // The pattern strips every whitespace character, so a key stored as "AB CD\nEF"
                // becomes "ABCDEF".
                gpKey = Pattern.compile("\\s*|\t|\r|\n").matcher(gpKey).replaceAll(""); // 去除字符串中的空格、回车、换行符、制表符
            }
            if (jObject.has("gpGoodsData")) {
                JSONArray goods = jObject.getJSONArray("gpGoodsData");
                // Both lists are created only for a non-empty array; with no gpGoodsData key or an
                // empty array, both getters return null.
                if (goods != null && goods.length() > 0) {
                    productIds = new ArrayList<>();
                    goodsItems = new ArrayList<>();
                    for (int i = 0; i < goods.length(); i++) {
                        JSONObject item = goods.getJSONObject(i);
                        // A missing productId throws JSONException, which ends the loop and lands
                        // in the catch below with the lists holding only the earlier items.
                        String id = item.getString("productId").trim();
                        productIds.add(id);
                        goodsItems.add(new GoodsItem(item));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON leaves the remaining fields unset and reports the problem through
            // ResourceUtil instead of throwing to the caller.
            ResourceUtil.getInstance().onAssetError(con, "配置文件错误，格式不对，请检查");
        }
    }

    public static PayConfig getInstance(Context con) {
        if (instance == null) {
            instance = new PayConfig(con);
        }
        return instance;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public ArrayList<GoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public String getGpKey() {
        return gpKey;
    }

    public String getChannel() {
        return channel;
    }

    public class GoodsItem {
        public String pointId; // 商品点id
        public String productId; // 商品id
        public String price; // 商品单价
        public String priceCurrencyCode; // 商品单价对应的货币code
        public String title; // 商品标题
        public String description; // 商品描述

        /**
         * Fields are read in order and the first missing key stops the rest; e.g. an item without
         * "price" keeps pointId and productId, while the later fields stay null.
         */
        public GoodsItem(JSONObject object) {
            try {
                pointId = object.getString("point_id").trim();
                productId = object.getString("productId").trim();
                price = object.getString("price").trim();
                priceCurrencyCode = object.getString("price_currency_code").trim();
                title = object.getString("title").trim();
                description = object.getString("description").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
