/*
 * Runs the update download on a background thread and writes it to one file. It reports each
 * buffer's percentage to the activity's progress dialog and checks the activity's installing flag
 * between reads so the user can cancel. On the main thread it then dismisses the dialog and either
 * starts the installer, shows the failure dialog, or does nothing after a cancel.
 */
package com.fennonor.firesword.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.fennonor.firesword.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the update from the given URL with its progress in the activity's progressDialog,
 * stops once installing turns false, then opens the installer for the file. A failed download
 * shows a dialog whose button cancels the update.
 */
class UpdateDialogHolder extends AsyncTask<String, Integer, File> {
    final UpdaterActivity activity;
    private final Context context;

    UpdateDialogHolder(UpdaterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        // The path is fixed, so each run overwrites the previous download.
        File file = new File(Environment.getExternalStorageDirectory(), "Firesword.apk");
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            // The length is -1 when the server sends none; no progress is then published.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    // The flag is checked before each write, so a cancel stops within one
                    // 8192-byte read. The null return still passes through the finally below.
                    if (!activity.installing) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    total += n;
                    if (length > 0) {
                        // Long arithmetic keeps total times 100 from overflowing; for example,
                        // 500000 of 2000000 bytes publishes 25.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            } finally {
                // Runs on success, cancel and read errors alike.
                in.close();
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure returns null, which onPostExecute treats as failed only while
            // installing is still true.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        activity.progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        // Dismissed first on every outcome.
        activity.progressDialog.dismiss();
        if (file != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".files" and must match a FileProvider
            // declared by the app.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // Lets the installer read the content URI it is given.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(install);
        } else if (activity.installing) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.update_failed)
                    .setPositiveButton(R.string.ok, new UpdateDialogClickListener(this))
                    .show();
        }
    }
}
