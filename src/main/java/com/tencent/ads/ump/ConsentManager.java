/*
 * Wraps one ConsentInformation, taken from the context of the first getInstance call, and caches
 * the consent form it loads. requestConsentInfo must run first: on a successful update it notifies
 * the listener, then loads the form when one is available and stores it for showConsentForm.
 * Update failures and form-load failures both reach onConsentFormLoadFailed, with a ConsentError
 * built from the error code. The listener may be unset, and every call to it is null-checked.
 */
package com.tencent.ads.ump;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import consent.form.ConsentError;

/**
 * Wrapper over Google's User Messaging Platform: updates the consent information and, when a form
 * is required, loads and shows it.
 */
public class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;
    private ConsentListener listener;
    private ConsentForm consentForm;

    public interface ConsentListener {
        void onConsentInfoUpdateSuccess();

        void onConsentFormLoaded();

        void onConsentFormLoadFailed(ConsentError error);
    }

    public interface OnFormDismissedListener {
        void onDismissed(ConsentError error);
    }

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    public void requestConsentInfo(Activity activity) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // The success callback fires before the form is loaded, so onConsentFormLoaded, if it
        // comes, always follows onConsentInfoUpdateSuccess.
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            if (listener != null) {
                listener.onConsentInfoUpdateSuccess();
            }
            if (consentInformation.isConsentFormAvailable()) {
                UserMessagingPlatform.loadConsentForm(activity, form -> {
                    consentForm = form;
                    if (listener != null) {
                        listener.onConsentFormLoaded();
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onConsentFormLoadFailed(new ConsentError(error.getErrorCode()));
                    }
                });
            }
        }, error -> {
            if (listener != null) {
                listener.onConsentFormLoadFailed(new ConsentError(error.getErrorCode()));
            }
        });
    }

    public void showConsentForm(Activity activity, OnFormDismissedListener onDismissed) {
        // With no loaded form, the caller is told at once that the form was dismissed with no
        // error, the same result as a clean dismissal.
        if (consentForm == null) {
            onDismissed.onDismissed(null);
            return;
        }
        consentForm.show(activity, error -> onDismissed.onDismissed(error == null ? null : new ConsentError(error.getErrorCode())));
    }
}
