package com.tencent.ads.listener;

/** Result of CountryChecker.checkCountry: the configured unity id on a country match, else "". */
public interface CountryCheckListener {
    void onResult(String result);
}
