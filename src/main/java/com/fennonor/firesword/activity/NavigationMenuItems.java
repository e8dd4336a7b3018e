/*
 * Drawer menu entries, each a label from string resources plus an icon, built once in the
 * constructor; there are always exactly five.
 */
package com.fennonor.firesword.activity;

import android.content.res.Resources;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.model.MenuItem;

import java.util.ArrayList;

@SuppressWarnings("serial")
class NavigationMenuItems extends ArrayList<MenuItem> {
  final CountryActivity activity;
  final Resources resources;

  NavigationMenuItems(final CountryActivity activity, final Resources resources) {
    this.activity = activity;
    this.resources = resources;
    // Insertion order fixes positions: premium 0, sign-in or account 1, feedback 2, share 3,
    // contact 4, so any code that looks entries up by index depends on it.
    add(new MenuItem(resources.getString(R.string.premium_option), R.drawable.ic_premium_plan));
    // With an empty saved email the second entry offers sign-in; otherwise it offers the account
    // option, both with the same icon.
    if (FiresswordUtils.getSavedEmail(activity).equals(""))
      add(new MenuItem(resources.getString(R.string.signin_option), R.drawable.sign_in));
    else
      add(new MenuItem(resources.getString(R.string.account_option), R.drawable.sign_in));
    add(new MenuItem(resources.getString(R.string.feedback_option), R.drawable.ic_feedback));
    add(new MenuItem(resources.getString(R.string.share_option), R.drawable.ic_share));
    add(new MenuItem(resources.getString(R.string.contact_option), R.drawable.ic_contact));
  }
}
