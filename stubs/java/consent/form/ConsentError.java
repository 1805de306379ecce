// Stand-in for the consent-form error of Google User Messaging Platform (UMP's FormError), under
// the name the app's SdkManager uses.
package consent.form;

public class ConsentError {
    private final int errorCode;

    public ConsentError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
