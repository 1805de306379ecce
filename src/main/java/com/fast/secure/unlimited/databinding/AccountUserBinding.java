/*
 * Binds the account_user layout by collecting its root and twenty-one inner views into public
 * final fields. The inflate overloads create the view tree and pass it to bind, which first treats
 * the root itself as a LinearLayout, then looks up each inner ID in a fixed order. The object is
 * built only when every lookup succeeds; otherwise bind throws with the name of the first missing
 * ID. The root is stored twice, as rootView and as accountUserLayout, so both refer to the same
 * view. Nothing in the class changes after construction.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

/**
 * Only bind creates instances; inflate is a convenience that produces the tree and then calls it.
 */
public final class AccountUserBinding implements ViewBinding {

    /**
     * Returned by getRoot and identical to accountUserLayout, since bind passes the same root for
     * both.
     */
    private final LinearLayout rootView;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot
     * return the same object.
     */
    public final LinearLayout accountUserLayout;

    /**
     * Every other public field is the inner view with the matching ID, guaranteed non-null by
     * bind.
     */
    public final ImageView backListview;

    public final RelativeLayout backListviewLayout;

    public final TextView deviceContent;

    public final TextView deviceLabel;

    public final RelativeLayout deviceLayout;

    public final TextView emailContent;

    public final ImageView emailInfo;

    public final TextView emailLabel;

    public final RelativeLayout emailLayout;

    public final RelativeLayout listLayout;

    public final ImageView passwordInfo;

    public final TextView passwordLabel;

    public final RelativeLayout passwordLayout;

    public final LinearLayout switchAccountLayout;

    public final TextView switchAccountText;

    /**
     * Filled from R.id.title and required like the rest; a layout without that ID fails in bind.
     */
    public final TextView title;

    public final TextView userAccount;

    public final ImageView userAccountCopy;

    public final LinearLayout userAccountLayout;

    public final LinearLayout userContent;

    public final ImageView userIcon;

    /**
     * Takes the root twice, once as rootView2 and once as accountUserLayout2. bind passes the same
     * object for both, so any other caller would have to do the same to keep them identical.
     */
    private AccountUserBinding(LinearLayout rootView2, LinearLayout accountUserLayout2, ImageView backListview2, RelativeLayout backListviewLayout2, TextView deviceContent2, TextView deviceLabel2, RelativeLayout deviceLayout2, TextView emailContent2, ImageView emailInfo2, TextView emailLabel2, RelativeLayout emailLayout2, RelativeLayout listLayout2, ImageView passwordInfo2, TextView passwordLabel2, RelativeLayout passwordLayout2, LinearLayout switchAccountLayout2, TextView switchAccountText2, TextView title2, TextView userAccount2, ImageView userAccountCopy2, LinearLayout userAccountLayout2, LinearLayout userContent2, ImageView userIcon2) {
        this.rootView = rootView2;
        this.accountUserLayout = accountUserLayout2;
        this.backListview = backListview2;
        this.backListviewLayout = backListviewLayout2;
        this.deviceContent = deviceContent2;
        this.deviceLabel = deviceLabel2;
        this.deviceLayout = deviceLayout2;
        this.emailContent = emailContent2;
        this.emailInfo = emailInfo2;
        this.emailLabel = emailLabel2;
        this.emailLayout = emailLayout2;
        this.listLayout = listLayout2;
        this.passwordInfo = passwordInfo2;
        this.passwordLabel = passwordLabel2;
        this.passwordLayout = passwordLayout2;
        this.switchAccountLayout = switchAccountLayout2;
        this.switchAccountText = switchAccountText2;
        this.title = title2;
        this.userAccount = userAccount2;
        this.userAccountCopy = userAccountCopy2;
        this.userAccountLayout = userAccountLayout2;
        this.userContent = userContent2;
        this.userIcon = userIcon2;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, so the root has no container layout parameters and stays detached.
     */
    public static AccountUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so parent only supplies layout parameters, and
        // attachment happens in the branch below.
        View root = inflater.inflate(R.layout.account_user, parent, false);
        // A true flag with a null parent makes addView throw before binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root first, then checks twenty-one IDs in order, each nested under the previous
     * null check. Any missing view breaks out to the throw at the end.
     */
    public static AccountUserBinding bind(View rootView2) {
        // This cast runs before any lookup, so a root that is not a LinearLayout fails immediately
        // with ClassCastException and never reaches the missing-view error.
        LinearLayout accountUserLayout2 = (LinearLayout) rootView2;
        // id is updated before each findViewById, so at the throw it holds the ID of the lookup
        // that returned null.
        int id = R.id.back_listview;
        ImageView backListview2 = (ImageView) rootView2.findViewById(R.id.back_listview);
        if (backListview2 != null) {
            id = R.id.back_listview_layout;
            RelativeLayout backListviewLayout2 = (RelativeLayout) rootView2.findViewById(R.id.back_listview_layout);
            if (backListviewLayout2 != null) {
                id = R.id.device_content;
                TextView deviceContent2 = (TextView) rootView2.findViewById(R.id.device_content);
                if (deviceContent2 != null) {
                    id = R.id.device_label;
                    TextView deviceLabel2 = (TextView) rootView2.findViewById(R.id.device_label);
                    if (deviceLabel2 != null) {
                        id = R.id.device_layout;
                        RelativeLayout deviceLayout2 = (RelativeLayout) rootView2.findViewById(R.id.device_layout);
                        if (deviceLayout2 != null) {
                            id = R.id.email_content;
                            TextView emailContent2 = (TextView) rootView2.findViewById(R.id.email_content);
                            if (emailContent2 != null) {
                                id = R.id.email_info;
                                ImageView emailInfo2 = (ImageView) rootView2.findViewById(R.id.email_info);
                                if (emailInfo2 != null) {
                                    id = R.id.email_label;
                                    TextView emailLabel2 = (TextView) rootView2.findViewById(R.id.email_label);
                                    if (emailLabel2 != null) {
                                        id = R.id.email_layout;
                                        RelativeLayout emailLayout2 = (RelativeLayout) rootView2.findViewById(R.id.email_layout);
                                        if (emailLayout2 != null) {
                                            id = R.id.list_layout;
                                            RelativeLayout listLayout2 = (RelativeLayout) rootView2.findViewById(R.id.list_layout);
                                            if (listLayout2 != null) {
                                                id = R.id.password_info;
                                                ImageView passwordInfo2 = (ImageView) rootView2.findViewById(R.id.password_info);
                                                if (passwordInfo2 != null) {
                                                    id = R.id.password_label;
                                                    TextView passwordLabel2 = (TextView) rootView2.findViewById(R.id.password_label);
                                                    if (passwordLabel2 != null) {
                                                        id = R.id.password_layout;
                                                        RelativeLayout passwordLayout2 = (RelativeLayout) rootView2.findViewById(R.id.password_layout);
                                                        if (passwordLayout2 != null) {
                                                            id = R.id.switch_account_layout;
                                                            LinearLayout switchAccountLayout2 = (LinearLayout) rootView2.findViewById(R.id.switch_account_layout);
                                                            if (switchAccountLayout2 != null) {
                                                                id = R.id.switch_account_text;
                                                                TextView switchAccountText2 = (TextView) rootView2.findViewById(R.id.switch_account_text);
                                                                if (switchAccountText2 != null) {
                                                                    // Looks up the generic ID title inside this tree;
                                                                    // findViewById returns the first match it meets, so
                                                                    // a second view with the same ID elsewhere in the
                                                                    // tree would not be chosen.
                                                                    id = R.id.title;
                                                                    TextView title2 = (TextView) rootView2.findViewById(R.id.title);
                                                                    if (title2 != null) {
                                                                        id = R.id.user_account;
                                                                        TextView userAccount2 = (TextView) rootView2.findViewById(R.id.user_account);
                                                                        if (userAccount2 != null) {
                                                                            id = R.id.user_account_copy;
                                                                            ImageView userAccountCopy2 = (ImageView) rootView2.findViewById(R.id.user_account_copy);
                                                                            if (userAccountCopy2 != null) {
                                                                                id = R.id.user_account_layout;
                                                                                LinearLayout userAccountLayout2 = (LinearLayout) rootView2.findViewById(R.id.user_account_layout);
                                                                                if (userAccountLayout2 != null) {
                                                                                    id = R.id.user_content;
                                                                                    LinearLayout userContent2 = (LinearLayout) rootView2.findViewById(R.id.user_content);
                                                                                    if (userContent2 != null) {
                                                                                        // user_icon is the last of the twenty-one lookups;
                                                                                        // only when it succeeds is the instance built.
                                                                                        id = R.id.user_icon;
                                                                                        ImageView userIcon2 = (ImageView) rootView2.findViewById(R.id.user_icon);
                                                                                        if (userIcon2 != null) {
                                                                                            // The root appears twice in this call, as rootView
                                                                                            // and as accountUserLayout, keeping both fields
                                                                                            // pointed at one view. The second cast cannot fail,
                                                                                            // since the first cast already succeeded.
                                                                                            return new AccountUserBinding((LinearLayout) rootView2, accountUserLayout2, backListview2, backListviewLayout2, deviceContent2, deviceLabel2, deviceLayout2, emailContent2, emailInfo2, emailLabel2, emailLayout2, listLayout2, passwordInfo2, passwordLabel2, passwordLayout2, switchAccountLayout2, switchAccountText2, title2, userAccount2, userAccountCopy2, userAccountLayout2, userContent2, userIcon2);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if switch_account_layout is present but switch_account_text is missing, id
        // holds R.id.switch_account_text, and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
