/*
 * Empty interface with no methods, so implementers need not provide anything.
 */
package ru.weltelor.android.utils.library.authorization.view;

public interface AuthListener {
}
