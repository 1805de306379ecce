package app.log2;

/**
 * Small helpers shared by the logger classes.
 */
final class LogUtils {

    private LogUtils() {
    }

    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
