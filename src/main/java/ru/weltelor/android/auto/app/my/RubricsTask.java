package ru.weltelor.android.auto.app.my;

import ru.weltelor.android.auto.app.ResultObservable;

/**
 * Обработчик результата запроса {@link MyAdsRepository#myRubrics}.
 * 
 */
public final class RubricsTask extends ResultObservable {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     */
    public RubricsTask(final MyAdsRepository owner) {
        // Keeps the repository that created it. The shown code adds nothing else to
        // ResultObservable.
        this.owner = owner;
    }
}
