/*
 * Base for the app's sliding activities: onCreate hides the title bar and caches the application
 * object, and subclasses get a lazily built loading dialog, toast and title helpers, and a
 * launcher that applies a slide transition before starting the next activity. Starting another
 * activity and finishing both end in the onExit hook, so a subclass can react to leaving the
 * screen in one place.
 */
package com.obvomex.lib.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.util.DialogFactory;
import com.obvomex.lib.wedget.toast.ToastBuilder;
import com.obvomex.lib.wedget.toast.ToastStyle;
import com.obvomex.lib.wedget.slideingactivity.SlideTransitions;
import com.obvomex.lib.wedget.slideingactivity.SlidingActivity;
import com.obvomex.library.R;

public class BaseActivity extends SlidingActivity {
    public AppContext appContext;
    private Dialog dialog;
    private boolean flag = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses should
        // call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initWindow();
        // The cast requires the manifest's application class to be AppContext; otherwise onCreate
        // throws ClassCastException.
        this.appContext = (AppContext) getApplicationContext();
    }

    private void initWindow() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        try {
            // One dialog is built on first use and then reused, so repeated calls show the same
            // instance rather than stacking dialogs.
            if (this.dialog == null) {
                this.dialog = DialogFactory.createDialog(this);
            }
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // The null check covers hideLoading before any showLoading, and the isShowing check
            // makes a second call do nothing.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoading() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void launchActivity(Class clazz, int requestCode) {
        launchActivityWithExtras(clazz, null, requestCode);
    }

    public void launchActivityWithExtras(Class clazz, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A requestCode of 0 means no result is wanted; any other value goes through
        // startActivityForResult, and the same code is passed to the transition.
        if (requestCode == 0) {
            SlideTransitions.applyTransition(this, intent, 0);
            startActivity(intent);
        } else {
            SlideTransitions.applyTransition(this, intent, requestCode);
            startActivityForResult(intent, requestCode);
        }
        onExit();
    }

    public void showToast(String msg) {
        ToastBuilder.make(this, msg, ToastStyle.STANDARD, R.id.toast_conten).show();
    }

    @Override
    public void finish() {
        super.finish();
        onExit();
    }

    // Hook for subclasses, called after launching another activity and on finish.
    public void onExit() {
    }

    /**
     * Public with a single View parameter so layouts can bind it through android:onClick.
     */
    public void doBack(View view) {
        onBackPressed();
    }

    public void setTitleText(String text) {
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(text);
        }
    }
}
