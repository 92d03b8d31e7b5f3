/*
 * Declares an empty class with no fields or methods.
 */
package com.valtavik.voicerecord.util;

public class X5WebView {
}
