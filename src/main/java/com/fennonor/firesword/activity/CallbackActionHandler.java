/*
 * Callback that, each time it is executed, builds a fresh ActionHandler over the second activity
 * it was given and runs its handleAction.
 */
package com.fennonor.firesword.activity;

import com.fennonor.firesword.model.ActionHandler;

class CallbackActionHandler implements ActionCallback {
  final CountryActivity activity;
  final CountryActivity otherActivity;

  CallbackActionHandler(final CountryActivity activity, final CountryActivity otherActivity) {
    this.activity = activity;
    this.otherActivity = otherActivity;
  }

  @Override
  public void execute() {
    new ActionHandler(this.otherActivity).handleAction();
  }
}
