/*
 * Base emptiness check that counts only null as empty; subclasses widen it.
 */
package ru.weltelor.android.auto.sync;

public class NullValueChecker {
	public boolean isEmpty(Object paramObject) {
		return paramObject == null;
	}
}
