package com.fennonor.firesword.model;

import android.app.Application;

/**
 * The session a screen holds with the app's services while it is open.
 */
public class AppSession {

    /**
     * The screens keep their requests in their own fields, so no session outlives them and there
     * is nothing more to release.
     */
    public static void release(Application application) {
    }
}
