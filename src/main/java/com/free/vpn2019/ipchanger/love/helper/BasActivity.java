/*
 * Base activity that lazily builds one cancelable progress dialog and lets subclasses show or hide
 * it around slow work. It also sets its own layout in onCreate, which a subclass replaces by
 * calling setContentView again.
 */
package com.free.vpn2019.ipchanger.love.helper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.free.vpn2019.ipchanger.R;

public class BasActivity extends AppCompatActivity {
    ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bas);
    }

    public void showProgressDialog() {
        // The dialog is built once and reused, so later show calls display the same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable( true );
            mProgressDialog.setMessage("Loading , This may take some time. Please wait");
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // The null and isShowing checks let hide run before any show, or twice, without failing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }
}
