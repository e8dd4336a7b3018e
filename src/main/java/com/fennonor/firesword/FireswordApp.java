package com.fennonor.firesword;

import android.app.Application;

import com.fennonor.firesword.model.BillingManager;
import com.fennonor.firesword.model.UserPrefs;

import io.a.a.a.f;
import io.realm.al;
import io.realm.u;

/**
 * Keeps one BillingManager and one UserPrefs in static fields. Both stay null until onCreate runs.
 */
public class FireswordApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        f.a(this, new com.crashlytics.android.Crashlytics());
        u.j(this);
        u.e(new al().Er());
        prefs=new UserPrefs(getApplicationContext());
        // The prefs are created before the billing model.
        initAppModel();

    }

    private void initAppModel() {
            appModel = new BillingManager(this,true);

    }


    /**
     * Returns null if it is called before onCreate.
     */
    public static BillingManager getAppModel(){
        return appModel;
    }

    public static UserPrefs getPrefs(){
        return prefs;
    }



    private static BillingManager appModel;
    private static UserPrefs prefs;
}
