package ru.weltelor.android.auto.model.objects;

import java.util.List;

import ru.weltelor.android.auto.api.auto.param.RubricParams;

/**
 * What a request on a list of advertisements was sent with: the ids, the rubric and the sender.
 */
public class AdvListData extends IdsParam {
    public RubricParams params;

    public AdvListData(List<Long> ids, RubricParams params, String owner) {
        this.ids = ids;
        this.params = params;
        this.owner = owner;
    }
}
