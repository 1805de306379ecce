/*
 * Offers a static listener-notify method whose empty body has no effect.
 */
package com.fast.secure.unlimited.ads;

public final class AdHelper {
	public static void notifyAdListener(final AdManager.AdListener2 listener, final boolean success) {
	}
}
