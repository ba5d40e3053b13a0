/*
 * Declares an empty final class with no fields or methods.
 */
package com.meldelin.contactemoji;

public final class Constants {
}
