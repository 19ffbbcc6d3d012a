/*
 * Holds one int constant, which javac copies into each class that reads it.
 */
package com.google.android.material;

public final class i {
	public static final int a = 2131623936;
}
