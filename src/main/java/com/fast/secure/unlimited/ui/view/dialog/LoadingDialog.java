/*
 * A ProgressDialog whose content is replaced in onCreate by a custom inflated layout holding an
 * animated image.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fast.secure.unlimited.R;

public class LoadingDialog extends ProgressDialog {
    private Context context;
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout without a parent, finds the iv_bg image, attaches the
        // anim_upload_progress animation to it, and only then sets the view as the dialog's
        // content.
        View contentView = View.inflate(getContext(), R.layout.customprogressdialog, null);
         ImageView imageView =  (ImageView)contentView.findViewById(R.id.iv_bg);
         Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_upload_progress);
         imageView.setAnimation(hyperspaceJumpAnimation);
         setContentView(contentView);
    }

    @Override
    public void show() {
        super.show();
    }
}
