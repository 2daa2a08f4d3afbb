/*
 * Carries one inline query outcome to queryLoader observers: the InlineResult, plus a status
 * passed to Versioned. From InlineResultNotifier, status 0 comes with the result.
 */
package ru.weltelor.android.location.library.inline;

import ru.weltelor.android.location.library.api.inline.InlineResult;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class InlineResultEvent extends Versioned {
    final InlineController controller;
    public InlineResult result;

    public InlineResultEvent(final InlineController controller, final InlineResult result, final int status) {
        super(status);
        this.controller = controller;
        this.result = result;
    }
}
