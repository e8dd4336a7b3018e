/*
 * Action callback that calls openFeedback on the held activity each time it is executed.
 */
package com.fennonor.firesword.activity;

class OpenFeedbackCallback implements ActionCallback {
  final CountryActivity activity;
  OpenFeedbackCallback(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void execute() {
    this.activity.openFeedback();
  }
}
