/*
 * Parses the uid_data object of the init response into session fields, and each field keeps its
 * default when its key is absent. reg_time and reg_country are also written to storage through
 * UserSession, and the subscription flag decides whether the expiry time is kept.
 */
package user.session.model;

import user.session.UserSession;

import org.json.JSONObject;

/**
 * 设备信息类，包括用户id和可选数据
 */
public class UidInfo {

    private String uid = "";
    private String token = "";
    private Boolean isNewUser = false;
    private long endExpireTime = 0;
    private long surplusTime = 0;
    private String regTime = "";
    private String regCountry = "";
    private Boolean subStatus = false;

    /**
     * Keys are read in order. A value of the wrong type throws, is printed and skips all later
     * keys, while earlier fields stay set; a null object fails on the first check and leaves every
     * default.
     */
    public UidInfo(JSONObject jsonObject) {
        try {
            if (jsonObject.has("uid")) {
                uid = (jsonObject.getString("uid"));
            }
            if (jsonObject.has("reg_time")) {
                regTime = jsonObject.getString("reg_time");
                UserSession.getInstance().setRegTime(regTime);
            }
            if (jsonObject.has("reg_country")) {
                regCountry = (jsonObject.getString("reg_country"));
                UserSession.getInstance().setRegCountry(regCountry);
            }
            if (jsonObject.has("sub_status")) {
                // Any number other than 1 gives false.
                subStatus = 1 == jsonObject.getInt("sub_status"); // 订阅状态 1为开通
            }
            if (jsonObject.has("surplus_time")) {
                surplusTime = jsonObject.getLong("surplus_time");
            }
            if (jsonObject.has("end_expire_time")) {
                // This relies on sub_status being read first: with sub_status 1 and
                // end_expire_time 1700, endExpireTime is 1700, and with sub_status 0 it is 0.
                if (subStatus) {
                    endExpireTime = jsonObject.getLong("end_expire_time");
                } else {
                    endExpireTime = 0;
                }
            }
            if (jsonObject.has("is_new_user")) {
                setNewUser(1 == jsonObject.getInt("is_new_user"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getEndExpireTime() {
        return endExpireTime;
    }

    public Boolean getIsNewUser() {
        return isNewUser;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public Boolean getSubStatus() { return subStatus; }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
