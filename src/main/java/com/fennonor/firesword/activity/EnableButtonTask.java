/*
 * Runnable that re-enables the powerFiresword button; since it touches a view, it must run on the
 * main thread.
 */
package com.fennonor.firesword.activity;

class EnableButtonTask implements Runnable {
  final CountryActivity activity;
  EnableButtonTask(final CountryActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void run() {
    this.activity.powerFiresword.setEnabled(true);
  }

}
