/*
 * Drives the advertisement details screen: it listens to a set of app-wide observables and an
 * ApiError stream, filters most events down to the current advertisementId, and forwards results
 * to a DetailsView. Success results that arrive while no view is attached are wrapped in
 * DetailsAction objects and queued, then replayed in arrival order by attachView. Error results
 * are never queued; they reach the view only if one is attached at that moment. The constructor's
 * registrations and onDestroy's removals mirror each other, so the two must be kept in step.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request.ApiError;
import ru.weltelor.android.auto.api.auto.request.ApiRequests;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.search.AdvertisementLoader;
import ru.weltelor.android.auto.app.my.FavoriteCheckTask;
import ru.weltelor.android.auto.app.my.FavoritesCountTask;
import ru.weltelor.android.auto.app.my.MyAdsLoader;
import ru.weltelor.android.auto.app.my.MyHistoryLoader;
import ru.weltelor.android.auto.app.my.MyMessagesLoader;
import ru.weltelor.android.auto.app.my.MyPromoLoader;
import ru.weltelor.android.auto.app.my.RubricsTask;
import ru.weltelor.android.auto.app.my.VoidTask;
import ru.weltelor.android.auto.model.forms.BrandRequest;
import ru.weltelor.android.auto.model.forms.ChangeNotifier;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.IdsParam;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;
import rx.Subscription;

/**
 * Пресентер для отображения данных объявления
 */
public final class DetailsPresenter implements Observer, Presenter {
    /**
     * Created on the first getFactory call and returned by every later call.
     */
    private static PresenterFactory factory;
    /**
     * Raw queue of DetailsAction objects built while view is null; attachView drains it, so
     * success results survive the gap between detachView and the next attachView.
     */
    private Queue pendingActions;
    /**
     * Kept so onDestroy can end the ApiError subscription opened in the constructor; set to null
     * once destroyed.
     */
    private Subscription subscription;

    /**
     * Представление, на которое делегируются вызовы пресентера
     */
    public DetailsView view;
    /**
     * Идентификатор объявления
     */
    public long advertisementId;
    /**
     * Параметры объявления
     */
    public RubricParams rubricParams;
    /**
     * Требуется ли сброс глобального состояния при уничтожении пресентера
     */
    public boolean clearOnDetach = true;

    /**
     * Package-level entry point used by DetailsPresenterFactory; the byte argument is ignored and
     * all setup happens in the private constructor.
     */
    DetailsPresenter(final byte unused) {
        this();
    }

    /**
     * The cast means any View2 that is not a DetailsView throws ClassCastException. Queued actions
     * run in the order they were added, each removed by poll before it runs, and the queue ends
     * empty.
     */
    @Override
    public final void attachView(final View2 view) {
        this.view = (DetailsView) view;
        while (!pendingActions.isEmpty()) {
            ((DetailsAction) pendingActions.poll()).apply(this.view);
        }
    }

    public final static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new DetailsPresenterFactory();
        }
        return factory;
    }

    /**
     * Registers this presenter with ten observables and subscribes ParamsSubscriber to ApiError
     * events; onDestroy removes the same ten, so any observable added here must also be removed
     * there or the presenter keeps receiving updates after destruction.
     */
    private DetailsPresenter() {
        pendingActions = new LinkedList();
        App.getCarsManager().favoriteRemark.observable.addObserver(this);
        App.getCarsManager().favoriteIdList.observable.addObserver(this);
        App.getCarsManager().favoriteCheck.observable.addObserver(this);
        App.getCarsManager().favoriteAdd.observable.addObserver(this);
        App.getCarsManager().favoritesCount.observable.addObserver(this);
        App.getCarsManager().favoriteRemove.observable.addObserver(this);
        App.getUserManager().adCache.observable.addObserver(this);
        App.getCarsManager().addAdvert.observable.addObserver(this);
        App.getCarsManager().myRubrics.observable.addObserver(this);
        App.getFormsManager().getNotifier().addObserver(this);
        // observeOfType narrows the API event stream to ApiError; each event goes to
        // ParamsSubscriber, which reads this presenter's view field directly.
        subscription = ApiRequests.getInstance().observeOfType(ApiError.class, new ParamsSubscriber(this));
    }

    /**
     * Установка идентификатора объявления и параметров
     */
    public final void setParams(final long advertisementId, final RubricParams rubricParams) {
        // Only stores the values; nothing is requested here, and update compares incoming ids
        // against the new advertisementId from the next event on.
        this.advertisementId = advertisementId;
        this.rubricParams = rubricParams;
    }

    @Override
    public final void onDestroy() {
        // -1 marks the cleared id; from here on the id-matching branches of update react only to
        // events that carry -1.
        advertisementId = -1;
        rubricParams = null;

        App.getCarsManager().favoriteRemark.observable.deleteObserver(this);
        App.getCarsManager().favoriteIdList.observable.deleteObserver(this);
        App.getCarsManager().favoriteCheck.observable.deleteObserver(this);
        App.getCarsManager().favoriteAdd.observable.deleteObserver(this);
        App.getCarsManager().favoritesCount.observable.deleteObserver(this);
        App.getCarsManager().favoriteRemove.observable.deleteObserver(this);
        App.getUserManager().adCache.observable.deleteObserver(this);
        App.getCarsManager().addAdvert.observable.deleteObserver(this);
        App.getCarsManager().myRubrics.observable.deleteObserver(this);
        App.getFormsManager().getNotifier().deleteObserver(this);
        // Skipped when clearOnDetach has been set to false, which leaves adCache tasks and the
        // DetailsPresenter form state in place for another user.
        if (clearOnDetach) {
            clearSharedState();
        }

        // The null and isUnsubscribed checks make a repeated onDestroy call do nothing at this
        // step.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    @Override
    public final void detachView() {
        // Only drops the view reference; observers stay registered, so success results arriving
        // now are queued for the next attachView.
        view = null;
    }

    /**
     * Сброс глобального состояния, относящегося к текущему объявлению
     */
    public final static void clearSharedState() {
        // Static and acting on app-wide managers: calls cancelAll on adCache and clear with the
        // DetailsPresenter label on the forms manager, the same label update matches on form
        // requests.
        App.getUserManager().adCache.cancelAll();
        App.getFormsManager().clear("DetailsPresenter");
    }

    @Override
    public final void update(final Observable observable, final Object data) {
        // Every event is logged before dispatch: ResultObservable sources through logCallError,
        // any other source through logLoadError with data cast to Timestamped.
        if (observable instanceof ResultObservable) {
            ErrorLogger.logCallError("DetailsPresenter", ((ResultObservable) observable));
        } else {
            ErrorLogger.logLoadError("DetailsPresenter", observable, ((Timestamped) data));
        }

        // Each branch handles one observable class. A timestamp of 0 takes the success path; any
        // other value goes to the view as an error code or duration, and only if a view is
        // attached.
        if (observable instanceof MyHistoryLoader) {
            final RequestResult event = ((MyHistoryLoader) observable).state;
            final List<Long> list = ((IdsParam) event.param).ids;
            // Matches only a single-id request: ids [42] with advertisementId 42 reports favourite
            // true with the error path enabled, while [42, 7] is ignored. The Long element is
            // unboxed for the == comparison.
            if (list.size() == 1 && list.get(0) == advertisementId) {
                notifyFavoriteState(event.timestamp, true, true);
            }
        } else if (observable instanceof FavoritesCountTask) {
            final RequestResult event = ((FavoritesCountTask) observable).state;
            final List<Long> list = ((IdsParam) event.param).ids;
            if (list.size() == 1 && list.get(0) == advertisementId) {
                // Same single-id rule as the history branch but reporting false, and a failure is
                // shown only when the request owner is the DetailsPresenter label.
                notifyFavoriteState(event.timestamp, false, "DetailsPresenter".equals(((IdsParam) event.param).owner));
            }
        } else if (observable instanceof FavoriteCheckTask) {
            final RequestResult event = ((FavoriteCheckTask) observable).state;
            // Matched by the advId of the FavoriteRemark param rather than by an id list.
            if (((FavoriteRemark) event.param).advId == advertisementId) {
                // On success the remark text becomes the title, shown or queued; on failure the
                // code goes to showErrorCode and is never queued.
                if (event.timestamp == 0L) {
                    if (view != null) {
                        view.showTitle(((FavoriteRemark) event.param).remark);
                    } else {
                        pendingActions.add(new ShowTitleAction(this, event));
                    }
                } else {
                    if (view != null) {
                        view.showErrorCode(event.timestamp);
                    }
                }
            }
        } else if (observable instanceof AdvertisementLoader) {
            final RequestResult event = ((AdvertisementLoader) observable).state;
            // No id check here: every event from AdvertisementLoader is shown or queued on
            // success, and a nonzero timestamp goes to setDuration.
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showAdvertisement(((Advertisement) event.data));
                } else {
                    pendingActions.add(new ShowAdAction(this, event));
                }
            } else {
                if (view != null) {
                    view.setDuration(event.timestamp);
                }
            }
        } else if (observable instanceof ChangeNotifier) {
            final BrandRequest request = (BrandRequest) data;
            // Only form requests labelled DetailsPresenter are handled. A finished request shows
            // its brand map, or is queued. An unfinished one shows its params live only.
            if ("DetailsPresenter".equals(request.label)) {
                final boolean showResult = request.isFinished();
                if (showResult) {
                    if (view != null) {
                        view.showParams(request.brands.items);
                    } else {
                        pendingActions.add(new ShowErrorAction(this, request));
                    }
                } else {
                    if (view != null) {
                        view.showParams(request.params);
                    }
                }
            }
        } else if (observable instanceof MyPromoLoader) {
            final RequestResult event = ((MyPromoLoader) observable).state;
            // The && short-circuits, so event.data is cast and unboxed only when the timestamp is
            // 0.
            if (event.timestamp == 0L && advertisementId == (Long) event.data) {
                if (view != null) {
                    view.showEmptyState2();
                } else {
                    pendingActions.add(new ShowEmptyAction(this));
                }
            }
        } else if (observable instanceof MyAdsLoader) {
            final RequestResult event = ((MyAdsLoader) observable).state;
            // contains compares boxed Longs with equals, so the id may sit anywhere in the list,
            // unlike the single-id branches above.
            if (((IdsParam) event.param).ids.contains(advertisementId)) {
                // owned is true only for requests whose owner is the DetailsPresenter label; it
                // becomes the checked state on success and gates the error display on failure.
                final boolean owned = "DetailsPresenter".equals(((IdsParam) event.param).owner);
                if (event.timestamp == 0L) {
                    if (view != null) {
                        view.setFavoriteChecked(owned);
                    } else {
                        pendingActions.add(new ShowFavoriteAction(this, owned));
                    }
                } else {
                    if (view != null && owned) {
                        view.updateCounterLabel(event.timestamp, event.errorMessage);
                    }
                }
            }
        } else if (observable instanceof MyMessagesLoader) {
            final RequestResult event = ((MyMessagesLoader) observable).state;
            // Message events pass false and VoidTask events pass true as the first flag that
            // notifyItemState forwards to showReviewState.
            notifyItemState(event, false);
        } else if (observable instanceof VoidTask) {
            final RequestResult event = ((VoidTask) observable).state;
            notifyItemState(event, true);
        } else if (observable instanceof RubricsTask) {
            final RequestResult event = ((RubricsTask) observable).state;
            if (((IdsParam) event.param).ids.contains(advertisementId)) {
                final boolean owned = "DetailsPresenter".equals(((IdsParam) event.param).owner);
                // Success shows the options regardless of owner; only the failure message requires
                // owned.
                if (event.timestamp == 0L) {
                    if (view != null) {
                        view.showOptions();
                    } else {
                        pendingActions.add(new ShowOptionsAction(this));
                    }
                } else {
                    if (view != null && owned) {
                        view.showErrorCodeMessage(event.timestamp, event.errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Shared by the history and favourites-count branches. An errorCode of 0 shows or queues
     * reviewedState; a nonzero code updates the counter only when fromView is true and a view is
     * attached.
     */
    private void notifyFavoriteState(final long errorCode, final boolean reviewedState, final boolean fromView) {
        if (errorCode == 0L) {
            if (view != null) {
                view.showFavorite(reviewedState);
            } else {
                pendingActions.add(new ShowFavoriteStateAction(this, reviewedState));
            }
        } else {
            if (fromView && view != null) {
                view.updateCounter(errorCode);
            }
        }
    }

    /**
     * Shared by the MyMessagesLoader and VoidTask branches: ignores events whose ids lack
     * advertisementId, shows or queues the review state with owned on success, and on failure
     * passes code and message to showRelatedAdvertisement only when owned and a view is attached.
     */
    private void notifyItemState(final RequestResult event, final boolean reviewedState) {
        if (((IdsParam) event.param).ids.contains(advertisementId)) {
            final boolean owned = "DetailsPresenter".equals(((IdsParam) event.param).owner);
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showReviewState(reviewedState, owned);
                } else {
                    pendingActions.add(new ShowReviewAction(this, reviewedState, owned));
                }
            } else {
                if (view != null && owned) {
                    view.showRelatedAdvertisement(event.timestamp, event.errorMessage);
                }
            }
        }
    }
}
