/*
 * Asks the application model to refresh its data on an AsyncTask worker thread, off the UI thread.
 */
package com.fennonor.firesword.account;

import android.os.AsyncTask;

import com.fennonor.firesword.FireswordApp;

class BackgroundInitTask extends AsyncTask<Void, Void, Void> {

    final AccountFragment owner;

    BackgroundInitTask(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return prefetch(params);
    }

    /**
     * Runs from doInBackground, so refreshData executes on the worker thread; the null return
     * leaves onPostExecute nothing to deliver.
     */
    protected Void prefetch(Void... paramsVarargs) {
        FireswordApp.getAppModel().refreshData();
        return null;
    }
}
