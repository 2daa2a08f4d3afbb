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
import ru.weltelor.android.auto.model.objects.AdItem;
import ru.weltelor.android.auto.model.objects.Advertisement;

/**
 * Observes the advert loader, the form notifier and the favourite check; successes with no view
 * are queued for the next attach.
 */
public final class AdvertisementPresenter implements Observer, Presenter<PresenterView> {
    private static PresenterFactory factory;
    private PresenterView view;
    // actions queued while no view is attached
    private Queue<ViewCommand> pending = new LinkedList<>();

    @Override public void attachView(View2 view) {
        this.view = (PresenterView) view;
        while (!pending.isEmpty()) pending.poll().execute(this.view);
    }

    public static PresenterFactory getFactory() {
        // One factory per process, created on first request.
        if (factory == null) factory = new AdvertisementPresenterFactory();
        return factory;
    }

    public AdvertisementPresenter() {
        App.getAdsManager().advertTask.loader.addObserver(this);
        App.getFormsManager().getNotifier().addObserver(this);
        App.getCarsManager().checkTask.loader.addObserver(this);
    }

    @Override public void onDestroy() {
        App.getAdsManager().advertTask.loader.deleteObserver(this);
        App.getFormsManager().getNotifier().deleteObserver(this);
        App.getCarsManager().checkTask.loader.deleteObserver(this);
        // Queued actions are discarded so nothing replays after destruction.
        pending.clear();
    }

    @Override public void detachView() {
        view = null;
    }

    @Override public void update(Observable o, Object arg) {
        if (o instanceof AdvertisementLoader) {
            RequestResult result = ((AdvertisementLoader) o).result;
            // Failed advert loads are ignored; nothing is shown or queued.
            if (result.errorCode == 0L) {
                if (view != null) view.showAdvertisement((Advertisement) result.data);
                else pending.add(new AdvertisementAction2(this, result));
            }
        } else if (o instanceof ChangeNotifier) {
            // The notifier must pass a BrandRequest; only finished requests reach the view.
            BrandRequest request = (BrandRequest) arg;
            if (request.isFinished()) {
                if (view != null) view.showParams(request.brands.items);
                else pending.add(new AdvertisementIdCommand(this, request));
            }
        } else if (o instanceof FavoriteCheckTask) {
            RequestResult result = ((FavoriteCheckTask) o).result;
            if (result.errorCode == 0L) {
                // The favourite check shows the ad's id and value as its location.
                if (view != null)
                    view.showLocation(((AdItem) result.param).id, ((AdItem) result.param).value);
                else pending.add(new AdvertisementParamsCommand(this, result));
            }
        }
    }
}
