/*
 * Shows the rubric list in a ListView and opens an advertisement search for a tapped rubric.
 * Rubrics come from loader 1 through RubricsLoaderCallbacks, which either stores the first
 * successful RubricList in rub and calls showRubric, or shows a failure message with a retry
 * button. When offline, loadRubrics shows a connection error instead, and its retry button calls
 * loadRubrics(true) to restart the loader. Lifecycle callbacks record each stage reached with
 * addState bits 1, 2, 4, 8 and 16, and teardown checks hasState before undoing a stage.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.RubricKey;
import ru.weltelor.android.auto.model.objects.RubricList;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.adapters.RubricAdapter;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * <p>Фрагмент для отображения списка рубрик</p>
 */
public class RubricsFragment extends BaseAuthFragment implements AdapterView.OnItemClickListener {
    View.OnClickListener retryListener;
    /**
     * The first successfully loaded list. While it is non-null, RubricsLoaderCallbacks ignores
     * later results.
     */
    RubricList rub;
    protected RubricAdapter adapter;
    /**
     * The host activity, set in onAttach and nulled in onDetach, so it is only usable between the
     * two.
     */
    protected AdvertisementListView formListener;
    String errorButtonText;

    protected EmptyView emptyView;
    protected ListView list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        try {
            // The host activity must implement AdvertisementListView, or attaching fails with a
            // ClassCastException.
            formListener = (AdvertisementListView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IFormActionListener");
        }

        // Bit 1 marks formListener as set, so onDetach clears it only in that case.
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (hasState(1)) {
            formListener = null;
            removeState(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        errorButtonText = getString(R.string.error_button);
        retryListener = new RubricsRetryListener(this);
        // Created once in onCreate, so the same adapter is attached again when the view is
        // rebuilt.
        adapter = new RubricAdapter(getActivity());

        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "RubricsFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        RequestMeta meta = new RequestMeta();
        meta.value = "Rubrics";
        meta.label = "Advertise";
        return meta.putHeader("InterfaceOrientation", getInterfaceOrientation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list, container, false);

        // Empty and list
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        // The plain empty message is set before loading. The list shows emptyView only while the
        // adapter has no items.
        showEmptyState();

        list = (ListView) view.findViewById(R.id.list);
        list.setEmptyView(emptyView);

        // Get and set adapter
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        list.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        list.setOnItemClickListener(this);

        addState(4);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            removeState(4);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.title_rubrics);
        // force is false here, so a loader that survived a configuration change redelivers its
        // result instead of fetching again.
        loadRubrics(false);

        addState(8);
    }

    @Override
    public void onStart() {
        super.onStart();

        addState(16);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasState(16)) {
            removeState(16);
        }
    }

    void loadRubrics(boolean force) {
        if (!App.getNetworkRunner().checkOnline(false)) {
            // When offline no loader starts, and the message carries a retry button wired to
            // RubricsRetryListener.
            emptyView.showMessage(getString(R.string.error_connection), errorButtonText, retryListener);
        } else {
            emptyView.showProgress("");

            // A forced retry restarts loader 1 so it fetches again. Otherwise the existing loader
            // and its last result are reused.
            if (force) {
                getLoaderManager().restartLoader(1, null, new RubricsLoaderCallbacks(this));
            } else {
                getLoaderManager().initLoader(1, null, new RubricsLoaderCallbacks(this));
            }
        }
    }

    protected final void showRubric(RubricList r) {
        // This replaces the progress indicator with the empty message. The message stays visible
        // only if r.items is empty, because ListView shows its empty view only then.
        showEmptyState();
        adapter.setData(r.items);
    }

    private void showEmptyState() {
        emptyView.showMessage(getString(R.string.empty));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The pair's first element carries the rubric and subrubric keys. The search starts with
        // empty Params and DescParams.
        RubricKey first = (RubricKey) adapter.getPair(position).first;
        formListener.showAdvertisementSearch(RubricParams.create(first.rubric, first.subrubric), new Params(),
                new DescParams(), 1);
    }
}
