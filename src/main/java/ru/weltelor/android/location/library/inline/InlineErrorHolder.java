/*
 * Stores only a back-reference to its InlineController and has no behaviour of its own.
 */
package ru.weltelor.android.location.library.inline;

final class InlineErrorHolder {
    final InlineController controller;

    InlineErrorHolder(final InlineController controller) {
        this.controller = controller;
    }
}
