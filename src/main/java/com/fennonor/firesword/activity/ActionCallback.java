/*
 * Single-method hook implemented by the Open*Callback helpers and CallbackActionHandler.
 */
package com.fennonor.firesword.activity;

interface ActionCallback {
  void execute();
}
