/*
 * Inflates each listed view binding with a plain activity's inflater to check that every layout
 * holds the views its binding expects. Each class is reached through its static
 * inflate(LayoutInflater) by reflection; a missing view or one of another type throws inside the
 * invoke, and the exception fails the test.
 */
package com.fast.secure.unlimited.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * The list is written by hand: a binding left out here is never inflated by this test.
     */
    private static final Class<?>[] BINDINGS = {
            AccountBindEmailSuccessBinding.class, AccountEmailBinding.class, AccountForgetEmailBinding.class,
            AccountLogcatBinding.class, AccountLoginBinding.class, AccountModifyPasswordBinding.class,
            AccountResetBinding.class, AccountSwitchBinding.class, AccountUserBinding.class,
            ActivityAppListBinding.class, ActivityAskBinding.class, ActivityConnectReportBinding.class,
            ActivityFaqBinding.class, ActivityFeedbackBinding.class, ActivityFeedbackUiBinding.class,
            ActivityFirstBinding.class, ActivityGradeUiBinding.class, ActivityGuideBinding.class,
            ActivityMainBinding.class, ActivityMainMenuBinding.class, ActivityPrivacyBinding.class,
            ActivityPushBinding.class, ActivityReviewBinding.class, ActivityTestMenuBinding.class,
            ActivityVipBinding.class, AdapterImageBinding.class, AppItemBinding.class,
            AppServerList1Binding.class, AppServerListBinding.class, ChannelItemBinding.class,
            CustomprogressdialogBinding.class, DeviceItemBinding.class, DeviceListBinding.class,
            FeedbackEmailDialogBinding.class, ForgetPasswordSuccessBinding.class, LayerGuideFirstBinding.class,
            LayerGuideSecondBinding.class, LayerGuideThirdBinding.class, LoadingProcessDialogColorBinding.class,
            MessageDialogBinding.class, NativeAdLayoutBinding.class, RecycleItemBinding.class,
            ServerListChildBinding.class, ServerListGroupBinding.class, ServerListItemBinding.class,
            UiDialogBinding.class,
    };

    /** Each binding finds every view it binds, with the type it casts to, in its layout. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A bare Activity supplies a themed inflater without running any of the app's screen code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Class<?> binding : BINDINGS) {
            // The way AppActivity.createContentView creates a screen's binding.
            ViewBinding bound = (ViewBinding) binding.getDeclaredMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The class's simple name is the failure message, so a null root names the binding at
            // fault.
            assertNotNull(binding.getSimpleName(), bound.getRoot());
        }
    }
}
