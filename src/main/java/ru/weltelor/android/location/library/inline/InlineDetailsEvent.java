/*
 * Carries one subordinate query outcome to subordinateLoader observers: the search result, plus a
 * status passed to the Versioned constructor. details is null when status is non-zero.
 */
package ru.weltelor.android.location.library.inline;

import ru.weltelor.android.location.library.api.inline.InlineSearchResult;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class InlineDetailsEvent extends Versioned {
    final InlineController controller;
    public InlineSearchResult details;

    public InlineDetailsEvent(final InlineController controller,
                              final InlineSearchResult details,
                              final int status) {
        super(status);
        this.controller = controller;
        this.details = details;
    }
}
