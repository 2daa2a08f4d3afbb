/*
 * Treats a String as empty when it is null or has length zero.
 */
package ru.weltelor.android.auto.sync;

public final class BlankStringChecker extends NullValueChecker {
	@Override
	public final boolean isEmpty(Object paramObject) {
		String str = (String) paramObject;
		return (super.isEmpty(str)) || (str.length() == 0);
	}
}
