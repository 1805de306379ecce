/*
 * Binds the account_logcat layout, whose LinearLayout root is itself exposed as
 * accountLoginLayout, together with seven child views, two of them RecyclerViews. bind casts the
 * root first and then resolves the children by ID in a fixed order. It returns an instance only
 * when all of them are present; otherwise it throws a NullPointerException naming the first
 * missing one. Both inflate overloads end in bind.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class AccountLogcatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout accountLoginLayout;
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final LinearLayout loginButtonLayout;
    @NonNull
    public final LinearLayout loginContentLayout;
    @NonNull
    public final TextView note;
    @NonNull
    public final TextView selectChannelTitle;
    /**
     * bind only locates the two lists; nothing here sets adapters or layout managers on them.
     */
    @NonNull
    public final RecyclerView smartConnectList;
    @NonNull
    public final RecyclerView smartRecommendList;
    @NonNull
    private final LinearLayout rootView;

    private AccountLogcatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountLoginLayout, @NonNull TextView loginButton, @NonNull LinearLayout loginButtonLayout, @NonNull LinearLayout loginContentLayout, @NonNull TextView note, @NonNull TextView selectChannelTitle, @NonNull RecyclerView smartConnectList, @NonNull RecyclerView smartRecommendList) {
        this.rootView = rootView;
        this.accountLoginLayout = accountLoginLayout;
        this.loginButton = loginButton;
        this.loginButtonLayout = loginButtonLayout;
        this.loginContentLayout = loginContentLayout;
        this.note = note;
        this.selectChannelTitle = selectChannelTitle;
        this.smartConnectList = smartConnectList;
        this.smartRecommendList = smartRecommendList;
    }

    @NonNull
    @Override  // c.u.a
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AccountLogcatBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent; the caller attaches it.
        return AccountLogcatBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLogcatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout root that bind expects. Attaching
        // is handled by the next step, before binding, so a lookup failure leaves the view in the
        // parent.
        View root = inflater.inflate(R.layout.account_logcat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AccountLogcatBinding.bind(root);
    }

    @NonNull
    public static AccountLogcatBinding bind(@NonNull View rootView) {
        // The root cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even if every child ID exists.
        LinearLayout accountLoginLayout = (LinearLayout) rootView;
        // id starts at the first child checked; for example, with note absent, three lookups pass,
        // id becomes R.id.note and that name ends up in the exception.
        int id = R.id.login_button;
        TextView loginButton = (TextView) rootView.findViewById(R.id.login_button);
        if (loginButton != null) {
            id = R.id.login_button_layout;
            LinearLayout loginButtonLayout = (LinearLayout) rootView.findViewById(R.id.login_button_layout);
            if (loginButtonLayout != null) {
                id = R.id.login_content_layout;
                LinearLayout loginContentLayout = (LinearLayout) rootView.findViewById(R.id.login_content_layout);
                if (loginContentLayout != null) {
                    id = R.id.note;
                    TextView note = (TextView) rootView.findViewById(R.id.note);
                    if (note != null) {
                        id = R.id.select_channel_title;
                        TextView selectChannelTitle = (TextView) rootView.findViewById(R.id.select_channel_title);
                        if (selectChannelTitle != null) {
                            id = R.id.smart_connect_list;
                            RecyclerView smartConnectList = (RecyclerView) rootView.findViewById(R.id.smart_connect_list);
                            if (smartConnectList != null) {
                                id = R.id.smart_recommend_list;
                                RecyclerView smartRecommendList = (RecyclerView) rootView.findViewById(R.id.smart_recommend_list);
                                if (smartRecommendList != null) {
                                    // The root is passed twice: once as the private rootView and
                                    // once as accountLoginLayout.
                                    return new AccountLogcatBinding(accountLoginLayout, accountLoginLayout, loginButton, loginButtonLayout, loginContentLayout, note, selectChannelTitle, smartConnectList, smartRecommendList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only failed lookups reach here; the root cast cannot, since it throws earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
