/*
 * Groups the observables and listeners for inline search. Queries report through inlineListener
 * onto queryLoader, and subordinate queries report through subordinateListener onto
 * subordinateLoader. Each event carries this controller. The constructor creates every component
 * with a back-reference to the controller.
 */
package ru.weltelor.android.location.library.inline;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;

import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.query.task.InlineQueryTask;
import ru.weltelor.android.location.library.query.task.SubordinateQueryTask;

@TargetApi(3)
public final class InlineController {
    public InlineApi context;
    public InlineQueryTask inlineTask;
    /**
     * The constructor does not set this or inlineTask. Both stay null until a caller assigns them.
     */
    public SubordinateQueryTask subordinateTask;

    public InlineResultObservable queryLoader;
    public InlineResultNotifier inlineListener;

    /**
     * Private and only created in the constructor, so nothing outside this class can reach it.
     */
    private InlineErrorObservable errorObservable;
    private InlineErrorHolder errorHolder;

    public InlineDetailsObservable subordinateLoader;
    /**
     * Listener for subordinate queries. Its results are published on subordinateLoader.
     */
    public InlineCallbackListener subordinateListener;


    public InlineController(@NonNull final InlineApi context) {
        this.context = context;
        // queryLoader is set before inlineListener, which looks it up through the controller each
        // time it fires.
        queryLoader = new InlineResultObservable(this);
        inlineListener = new InlineResultNotifier(this);
        errorObservable = new InlineErrorObservable(this);
        errorHolder = new InlineErrorHolder(this);
        subordinateLoader = new InlineDetailsObservable(this);
        subordinateListener = new InlineCallbackListener(this);
    }
}
