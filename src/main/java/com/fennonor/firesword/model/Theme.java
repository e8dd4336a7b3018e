/*
 * Names the look of the sign-in screens; LIGHT is the only value.
 */
package com.fennonor.firesword.model;

/**
 * The look of the sign-in screens.
 */
public enum Theme {
    LIGHT
}
