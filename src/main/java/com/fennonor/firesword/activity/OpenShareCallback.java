/*
 * Action callback that calls openShare on the held activity each time it is executed.
 */
package com.fennonor.firesword.activity;

class OpenShareCallback implements ActionCallback {
  final CountryActivity activity;
  OpenShareCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openShare();
  }
}
