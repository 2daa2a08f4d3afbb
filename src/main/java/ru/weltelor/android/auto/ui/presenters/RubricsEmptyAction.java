/*
 * A deferred showEmpty that MyRubricsPresenter stores while detached and runs once on attach.
 */
package ru.weltelor.android.auto.ui.presenters;

final class RubricsEmptyAction implements RubricsAction {
    final MyRubricsPresenter presenter;

    RubricsEmptyAction(MyRubricsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void apply(MyRubricsView view) {
        view.showEmpty();
    }
}
