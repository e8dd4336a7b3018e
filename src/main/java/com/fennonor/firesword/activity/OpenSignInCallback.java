/*
 * Action callback that calls openSignIn on the held activity each time it is executed.
 */
package com.fennonor.firesword.activity;

class OpenSignInCallback implements ActionCallback {
  final CountryActivity activity;
  OpenSignInCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openSignIn();
  }
}
