/*
 * Owns a PresenterRegistry of child presenters keyed by tag; getPresenter hands the tag and
 * factory to the registry, and onDestroy destroys the registry. attachView and detachView are
 * no-ops, so this presenter itself never holds a view.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Пресентер-посредник, хранящий дочерние пресентеры по тэгам.
 */
public final class ProxyPresenter implements Presenter {
    private PresenterRegistry registry;

    ProxyPresenter(final byte unused) {
        this();
    }

    @Override
    public final void attachView(final View2 view) {

    }

    private ProxyPresenter() {
        registry = new PresenterRegistry();
    }

    @Override
    public final void onDestroy() {
        registry.destroy();
    }

    @Override
    public final void detachView() {

    }

    /**
     * Получение дочернего пресентера с заданным тэгом
     */
    public final Presenter getPresenter(final String tag, final PresenterFactory factory) {
        return registry.getPresenter(tag, factory);
    }

}
