/*
 * Holds two int constants that javac inlines into each class reading them.
 */
package com.google.android.material;

public final class g {
	public static final int a = 2131361794;
	public static final int b = 2131361814;
}
