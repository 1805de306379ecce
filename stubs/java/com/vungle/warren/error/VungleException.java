// Stand-in for the Vungle SDK (6.x): no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int PLACEMENT_NOT_FOUND = 13;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
