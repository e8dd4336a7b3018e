/*
 * Sets up the whole process when the app starts. onCreate starts Crashlytics through Fabric,
 * initialises Realm with a default configuration, and then builds the UserPrefs and BillingManager
 * held in static fields. Both static getters return null until onCreate has run, so nothing may
 * call them before the Application is created.
 */
package com.fennonor.firesword;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.fennonor.firesword.model.BillingManager;
import com.fennonor.firesword.model.UserPrefs;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class FireswordApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        prefs=new UserPrefs(getApplicationContext());
        initAppModel();

    }

    private void initAppModel() {
            appModel = new BillingManager(this,true);

    }


    public static BillingManager getAppModel(){
        return appModel;
    }

    public static UserPrefs getPrefs(){
        return prefs;
    }



    private static BillingManager appModel;
    private static UserPrefs prefs;
}
