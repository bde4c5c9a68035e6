/*
 * Screens implement onSetup, which onCreate calls once the framework's own creation is done. A
 * single loading dialog is made on first use, reused and dismissed on destroy, and the toolbar's
 * Up item goes through onBackPressed.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What the app's screens share: their setup in onSetup, one loading dialog, and the toolbar's Up
 * acting as Back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Made by the first showLoading and kept for the activity's life, so repeated calls show the
     * same dialog.
     */
    private ProgressDialog loadingDialog;

    protected abstract void onSetup(Bundle savedInstanceState);

    protected boolean hasStartedFrom() {
        return false;
    }

    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Does nothing when showLoading was never called.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses can set their content and read the restored
        // state here.
        onSetup(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog's window does not outlive the activity.
        hideLoading();
        super.onDestroy();
    }
}
