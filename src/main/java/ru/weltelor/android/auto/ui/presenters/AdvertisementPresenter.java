/*
 * Feeds one PresenterView from three sources: the ad cache loader, the forms change notifier and
 * the favorite check task. update chooses the branch by the source's class. It shows the data if a
 * view is attached, and otherwise queues a ViewCommand that attachView replays in order. onDestroy
 * unregisters all three observers and drops any commands still queued.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.search.AdvertisementLoader;
import ru.weltelor.android.auto.app.my.FavoriteCheckTask;
import ru.weltelor.android.auto.model.forms.BrandRequest;
import ru.weltelor.android.auto.model.forms.ChangeNotifier;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.Advertisement;

public final class AdvertisementPresenter implements Observer, Presenter<PresenterView> {
    /**
     * Created by the first getFactory call, then shared.
     */
    private static PresenterFactory factory;
    private PresenterView view;
    // actions queued while no view is attached
    private Queue<ViewCommand> pending = new LinkedList<>();

    @Override public void attachView(View2 view) {
        this.view = (PresenterView) view;
        while (!pending.isEmpty()) pending.poll().execute(this.view);
    }

    public static PresenterFactory getFactory() {
        if (factory == null) factory = new AdvertisementPresenterFactory();
        return factory;
    }

    public AdvertisementPresenter() {
        App.getUserManager().adCache.observable.addObserver(this);
        App.getFormsManager().getNotifier().addObserver(this);
        App.getCarsManager().favoriteCheck.observable.addObserver(this);
    }

    @Override public void onDestroy() {
        App.getUserManager().adCache.observable.deleteObserver(this);
        App.getFormsManager().getNotifier().deleteObserver(this);
        App.getCarsManager().favoriteCheck.observable.deleteObserver(this);
        // Clearing the queue discards updates that were never shown, so nothing stale is kept
        // after destruction.
        pending.clear();
    }

    @Override public void detachView() {
        view = null;
    }

    /**
     * Only results with timestamp 0, or brand requests reporting isFinished, reach the view. Other
     * notifications from these sources are ignored.
     */
    @Override public void update(Observable o, Object arg) {
        if (o instanceof AdvertisementLoader) {
            RequestResult result = ((AdvertisementLoader) o).state;
            if (result.timestamp == 0L) {
                if (view != null) view.showAdvertisement((Advertisement) result.data);
                else pending.add(new AdvertisementAction2(this, result));
            }
        } else if (o instanceof ChangeNotifier) {
            // The notifier's argument must be a BrandRequest, or this cast throws.
            BrandRequest request = (BrandRequest) arg;
            if (request.isFinished()) {
                if (view != null) view.showParams(request.brands.items);
                else pending.add(new AdvertisementIdCommand(this, request));
            }
        } else if (o instanceof FavoriteCheckTask) {
            RequestResult result = ((FavoriteCheckTask) o).state;
            if (result.timestamp == 0L) {
                // Both the ad id and the remark come from the same FavoriteRemark stored in the
                // result's param.
                if (view != null)
                    view.showLocation(((FavoriteRemark) result.param).advId, ((FavoriteRemark) result.param).remark);
                else pending.add(new AdvertisementParamsCommand(this, result));
            }
        }
    }
}
