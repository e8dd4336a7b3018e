/*
 * Receives the full code once every input box holds a character.
 */
package com.fennonor.firesword.view;

public interface CodeCompleteListener {
    void onCodeComplete(String code);
}
