/*
 * Drawer toggle bound to the country activity that forces its options menu to be rebuilt each time
 * the drawer finishes opening or closing, and logs each close with the activity title.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
  final CountryActivity activity;

  DrawerToggle(final CountryActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
         int openDrawerContentDescRes, int closeDrawerContentDescRes) {

    super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activity = activity;
  }

  @Override
  public void onDrawerOpened(View view) {
    // The superclass call comes first so the toggle updates its own state before the menu is
    // invalidated.
    super.onDrawerOpened(view);
    this.activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerClosed(View view) {
    super.onDrawerClosed(view);
    Log.d("FireswordMainActivity", "onDrawerClosed: " + this.activity.getTitle());
    this.activity.invalidateOptionsMenu();
  }
}
