package ru.weltelor.android.location.library.inline;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;

import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.query.task.InlineQueryTask;
import ru.weltelor.android.location.library.query.task.SubordinateQueryTask;

/**
 * Each helper gets this controller, so all of them share its service and observables.
 */
@TargetApi(3)
public final class InlineController {
    public InlineApi inlineService;
    public InlineQueryTask query;
    /**
     * The constructor does not set this or query. Both stay null until a caller assigns them.
     */
    public SubordinateQueryTask detailsTask;

    public InlineResultObservable resultObservable;
    public InlineResultNotifier resultNotifier;

    private InlineErrorObservable errorObservable;
    private InlineErrorHolder errorHolder;

    public InlineDetailsObservable detailsObservable;
    /**
     * Listener for subordinate queries. Its results are published on detailsObservable.
     */
    public InlineCallbackListener detailsHolder;


    public InlineController(@NonNull final InlineApi inlineService) {
        this.inlineService = inlineService;
        resultObservable = new InlineResultObservable(this);
        resultNotifier = new InlineResultNotifier(this);
        errorObservable = new InlineErrorObservable(this);
        errorHolder = new InlineErrorHolder(this);
        detailsObservable = new InlineDetailsObservable(this);
        detailsHolder = new InlineCallbackListener(this);
    }
}
