/*
 * Groups the channels of one country under its code, with flags for selection, visibility and
 * locking. It also turns a country code into an English display name. toCountryName works only on
 * its argument, not on the stored code, so a caller must pass getCountryCode() or another code.
 * The channel list is held by reference: setChannels stores the caller's list and getChannels
 * returns that same list, so a change on either side is seen by both.
 */
package com.fast.secure.unlimited.channel;

import java.util.List;

public class ServerRegion {
    private String countryCode;
    /**
     * Null until setChannels is called.
     */
    private List<Channel> channels;
    private boolean selected;
    /**
     * Regions start hidden and unlocked until setVisible or setLocked changes them.
     */
    private boolean visible = false;
    private boolean locked = false;

    /**
     * Matching ignores case because the input is lower-cased first, so "GB" and "gb" both give
     * "United Kingdom". A null code throws a NullPointerException when toLowerCase is called.
     * Several codes share a name, so the mapping cannot be reversed to recover a code from a name.
     */
    public String toCountryName(String countryCode) {
        switch (countryCode.toLowerCase()) {
            case "cn":
            case "CN":
                return "China";
            case "hk":
                return "Hong Kong";
            case "ae":
                return "Arab Emirates";
            // Both uk and gb give the same name.
            case "uk":
            case "gb":
                return "United Kingdom";
            case "sk":
                return "Slovak ";
            case "sg":
                return "Singapore";
            case "jp":
                return "Japan";
            case "in":
                return "India";
            case "tw":
                return "Taiwan";
            case "kr":
                return "Korea";
            case "id":
                return "Indonesia";
            case "mx":
                return "Mexico";
            case "my":
                return "Malaysia";
            case "tr":
                return "Turkey";
            case "th":
                return "Thailand";
            case "ro":
                return "Romania";
            case "fr":
                return "France";
            case "co":
                return "Colombia";
            case "pl":
                return "Poland";
            case "de":
                return "Germany";
            case "pk":
                return "Pakistan";
            case "nl":
                return "Netherlands";
            case "cl":
                return "Chile";
            case "es":
                return "Spain";
            case "cs":
                return "Czechoslovakia";
            case "ru":
                return "Russia";
            case "it":
                return "Italy";
            case "br":
                return "Brazil";
            case "ar":
                return "Argentina";
            case "vn":
                return "Vietnam";
            case "za":
                return "South Africa";
            case "ph":
                return "Philippines";
            case "ca":
                return "Canada";
            case "am":
                return "Armenia";
            case "at":
                return "Austria";
            case "au":
                return "Australia";
            case "al":
                return "Albania";
            case "az":
                return "Azerbaijan";
            case "ba":
                return "Bosnia and Herzegovina";
            case "bd":
                return "Bangladesh";
            case "be":
                return "Belgium";
            case "bh":
                return "Bahrain";
            // bl gives the same name as ps further down.
            case "bl":
                return "Palestine";
            case "bn":
                return "Brunei";
            case "bg":
                return "Bulgaria";
            case "bs":
                return "Bahamas";
            case "by":
                return "Belarus";
            case "bz":
                return "Belize";
            case "tp":
                return "East Timor";
            case "cy":
                return "Cyprus";
            case "ch":
                return "Switzerland";
            case "cz":
                return "Czech Republic";
            case "dz":
                return "Algeria";
            case "dk":
                return "Denmark";
            case "eg":
                return "Egypt";
            case "ec":
                return "Ecuador";
            case "ee":
                return "Estonia";
            case "fi":
                return "Finland";
            case "gr":
                return "Greece";
            case "ge":
                return "Georgia";
            case "hr":
                return "Croatia";
            case "hu":
                return "Hungary";
            case "ie":
                return "Ireland";
            case "il":
                return "Israel";
            case "iq":
                return "Iraq";
            case "ir":
                return "Iran";
            case "is":
                return "Iceland";
            case "jo":
                return "Jordan";
            case "kw":
                return "Kuwait";
            case "kh":
                return "Cambodia";
            case "kz":
                return "Kazakhstan";
            case "la":
                return "Laos";
            case "lv":
                return "Latvijas";
            case "ly":
                return "Libya";
            case "sl":
                return "Sierra Leone";
            case "lu":
                return "Luxembourg";
            case "md":
                return "Moldova";
            case "me":
                return "Montenegro";
            case "ma":
                return "Morocco";
            case "mc":
                return "Monaco";
            case "mm":
                return "Myanmar";
            case "nz":
                return "New Zealand";
            case "lt":
                return "Lithuania";
            case "mk":
                return "North Macedonia";
            case "no":
                return "Norway";
            case "np":
                return "Nepal";
            case "om":
                return "Oman";
            case "pg":
                return "Papua New Guinea";
            case "pa":
                return "Panama";
            case "pt":
                return "Portugal";
            case "pe":
                return "Peru";
            case "ps":
                return "Palestine";
            case "qa":
                return "Qatar";
            case "rs":
            // sr is taken as a second code for Serbia alongside rs.
            case "sr":
                return "Serbia";
            case "sa":
                return "Saudi Arabia";
            case "sy":
                return "Syria";
            // The three-letter slo is accepted next to the two-letter si.
            case "slo":
            case "si":
                return "Slovenia";
            case "se":
                return "Sweden";
            case "cr":
                return "Costa Rica";
            case "uy":
                return "Uruguay";
            case "us":
                return "United States";
            case "ye":
                return "Yemen";
            case "tn":
                return "Tunisia";
            case "ua":
                return "Ukraine";
            case "ve":
                return "Venezuela";
        }

        // Fallback for any unmatched code: the argument is returned as given, not lower-cased, so
        // "XX" stays "XX".
        return countryCode;
    }

    /**
     * Returns null before setChannels, so callers that only need the size should use getCount.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    /** Number of channels in this region (0 before setChannels). */
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show up here too.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
