/*
 * Holds a fixed catalogue of page identifiers plus current and previous page names, kept in one
 * shared instance created on the first getInstance call. The constructor fills both name lists
 * once. trackPage takes an activity and one of these page names.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;

import java.util.ArrayList;

public class PageTracker {

    private String currentPage = "";
    private String previousPage = "";
    /**
     * Identifiers follow a path scheme in which each child extends its parent's name, and pages
     * under "loading_home_sub" use the shortened "l_h_s" prefix.
     */
    private ArrayList<String> pageNames = new ArrayList<>();
    private ArrayList<String> serverPageNames = new ArrayList<>();

    //单例实例
    private static PageTracker instance;

    private PageTracker() {
        pageNames.add("loading");

        //首页
        pageNames.add("loading_home");//首页
        pageNames.add("loading_home_sub");

        pageNames.add("l_h_s_home");//首页
        pageNames.add("l_h_s_home_connect");
        pageNames.add("l_h_s_home_store");//商店
        pageNames.add("l_h_s_home_store_home");//商店首页
        pageNames.add("l_h_s_home_server");
        pageNames.add("l_h_s_home_connect_video");//观看视频
        pageNames.add("l_h_s_home_connect_video_home");
        pageNames.add("l_h_s_home_get");
        pageNames.add("l_h_s_home_get_video");//观看视频
        pageNames.add("l_h_s_home_get_video_home");
        pageNames.add("l_h_s_home_user");//我的
        pageNames.add("l_h_s_home_user_home");//我的首页
        pageNames.add("l_h_s_home_user_premium");//我的开通会员
        pageNames.add("l_h_s_home_user_feedback");//我的反馈
        pageNames.add("l_h_s_home_user_upgrade");//我的检查更新
        pageNames.add("l_h_s_home_user_rate");//我的评分
        pageNames.add("l_h_s_home_user_faq");//我的常见问题
        //服务器页面
        pageNames.add("l_h_s_home_server_free");//免费服务器
        pageNames.add("l_h_s_home_server_free_vip");//vip服务器

        // The server list pages are kept apart from the main catalogue in their own list.
        serverPageNames.add("l_h_s_home_server_home");
        serverPageNames.add("l_h_s_home_server_home_connect");
    }

    //获取实例
    public static PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void trackPage(final Activity activity, String pageName) {
    }

}
