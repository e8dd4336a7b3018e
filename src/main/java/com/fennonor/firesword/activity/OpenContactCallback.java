/*
 * Action callback that runs the held activity's openContact each time it is executed, nothing
 * more.
 */
package com.fennonor.firesword.activity;

class OpenContactCallback implements ActionCallback {
  final CountryActivity activity;
  OpenContactCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openContact();
  }
}
