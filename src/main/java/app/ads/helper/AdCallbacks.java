package app.ads.helper;

/**
 * Kinds of result an ad load callback (AdManager.AdListener2) reports.
 */
public final class AdCallbacks {
    public enum AdCallbackType {
        CLOSED, RESULT, ERROR, IMPRESSION
    }
}
