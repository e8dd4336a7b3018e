/*
 * Stand-in for the Crashlytics crash reporter kit, which cannot be had here: it reports nothing.
 */
package com.crashlytics.android;

/**
 * No methods, unlike Crashlytics's static calls.
 */
public class Crashlytics {
}
