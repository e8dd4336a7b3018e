/*
 * Action callback that calls openPremium on the held activity each time it is executed.
 */
package com.fennonor.firesword.activity;

class OpenPremiumCallback implements ActionCallback {
  final CountryActivity activity;
  OpenPremiumCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openPremium();
  }
}
