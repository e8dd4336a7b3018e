/*
 * Action callback that calls the held activity's openFeedback on each execution, same as
 * OpenFeedbackCallback.
 */
package com.fennonor.firesword.activity;

class OpenFeedbackAltCallback implements ActionCallback {
  final CountryActivity activity;
  OpenFeedbackAltCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openFeedback();
  }
}
