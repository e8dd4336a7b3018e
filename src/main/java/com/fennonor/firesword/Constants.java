package com.fennonor.firesword;

/**
 * Firesword App constants
 */
public final class Constants {
}
