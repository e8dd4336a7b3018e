/*
 * Screen that offers an app update and runs it. onCreate prepares a cancelable horizontal progress
 * dialog and wires the not-now and install buttons. It also copies the update URL and checksum
 * from the launching intent into static fields. startUpdate checks storage write permission on SDK
 * level M and later, then shows the dialog and starts UpdateDialogHolder with the URL.
 * cancelUpdate and outside touches finish the screen, each with its own result code.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.fennonor.firesword.R;

public class UpdaterActivity extends Activity {
    private final int resultNone = -1;
    /**
     * cancelUpdate returns resultCanceled and an outside touch returns resultOk.
     */
    private final int resultCanceled = 0;
    private final int resultOk = 1;

    /**
     * Static, so the values read in onCreate are shared by every instance in the process.
     */
    private static String updateUrl = "";
    private static String checksum = "";

    private UpdateDialogHolder updateTask;
    ProgressDialog progressDialog;
    /**
     * Set just before the update task starts.
     */
    boolean installing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);

        progressDialog = new ProgressDialog(UpdaterActivity.this);
        progressDialog.setMessage("Updating Firesword");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setProgress(0);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new UpdateCancelListener(UpdaterActivity.this));

        // The window does not handle outside touches itself; dispatchTouchEvent catches them and
        // sets a result.
        setFinishOnTouchOutside(false);
        bindButtons();
        readIntentExtras();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // finish when the touch lands outside of this window
        Rect hitRect = new Rect();
        getWindow().getDecorView().getHitRect(hitRect);
        // Compares the event point with the decor view's hit rectangle; a point outside it
        // finishes the screen with resultOk, but the event is still dispatched.
        boolean touchOutside = !hitRect.contains((int) ev.getX(), (int) ev.getY());
        if (touchOutside) {
            setResult(resultOk, new Intent());
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 1000 matches the request code used in startUpdate. Granting the permission does not
            // start the update here; startUpdate must run again.
            case 1000:
                // an empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Please ensure the SDcard access for Firesword install", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void readIntentExtras() {
        // getStringExtra returns null for an absent extra, and that null replaces the default.
        UpdaterActivity.updateUrl = this.getIntent().getStringExtra("com.UpdaterActivity.UpdateUrl");
        UpdaterActivity.checksum = this.getIntent().getStringExtra("com.UpdaterActivity.Checksum");
    }

    private void bindButtons() {
        /*  bind the not now button view and install update view  */
        Button noButton = (Button) findViewById(R.id.not_now);
        noButton.setOnClickListener(new UpdateFinishListener(this));

        Button updateButton = (Button) findViewById(R.id.install_update);
        updateButton.setOnClickListener(new UpdateRetryListener(this));
    }

    final void startUpdate() {
        //check write access for Android SDK>=23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission, the request is made and the method returns without starting
            // the update.
            if (ContextCompat.checkSelfPermission(UpdaterActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UpdaterActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            } else {
                installing = true;
                progressDialog.show();
                // run the update task with the update url
                String args[] = new String[]{UpdaterActivity.updateUrl};
                updateTask = new UpdateDialogHolder(this, this);
                updateTask.execute(args);
            }
        } else {
            // Below SDK level M the permission is granted at install time, so the task starts
            // directly, as in the branch above.
            installing = true;
            progressDialog.show();
            // run the update task with the update url
            String args[] = new String[]{UpdaterActivity.updateUrl};
            updateTask = new UpdateDialogHolder(this, this);
            updateTask.execute(args);
        }

    }

    public void cancelUpdate(){
        // Returns resultCanceled with an empty intent to the caller.
        setResult(resultCanceled, new Intent());
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
