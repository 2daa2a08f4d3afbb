/*
 * Shows a loading placeholder while a LoadTask runs and reports progress to the hosting activity
 * through LoadingListener. onCreate retains the instance, schedules a 5-second LoadTimeoutRunnable
 * when App.isConfigCached() is true, and starts the task with this fragment wrapped in a
 * TaskHolder as its TaskCallback. onFinished checks App.isLoadFinished(): on success it drops the
 * timeout and calls onLoadComplete, on failure it offers a retry through RetryClickListener.
 * onDestroy cancels both the task and the pending timeout.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.loader.LoadTask;
import ru.weltelor.android.auto.app.loader.TaskCallback;
import ru.weltelor.android.auto.app.loader.TaskHolder;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * Отображает заглушку во время загрузки.
 */
public final class LoadingFragment extends Fragment implements TaskCallback {


    /**
     * The timeout runnable is posted and removed through this same handler, which is what lets
     * cancelTimeout find it.
     */
    private Handler handler = new Handler();
    private Runnable timeoutRunnable = new LoadTimeoutRunnable(this);

    /**
     * Package-visible so LoadTimeoutRunnable can cancel it; each startLoad replaces it with a new
     * task.
     */
    LoadTask loadTask;

    EmptyView emptyView;

    private LoadingListener listener;

    @NonNull
    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity act = getActivity();
        // The listener is optional: an activity that does not implement LoadingListener leaves it
        // null and gets no notifications.
        if (act instanceof LoadingListener) {
            listener = (LoadingListener) act;
        }
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps the running task and the pending timeout across configuration
        // changes, and onCreate is not run again for it.
        setRetainInstance(true);

        if (App.isConfigCached()) {
            //через 5 секунд загрузка прерывается
            this.handler.postDelayed(this.timeoutRunnable, 5000);
        }

        startLoad();
    }

    @Override
    public final void onDestroy() {

        // Both cancelTask and cancel(false) are called on the task.
        if (loadTask != null) {
            loadTask.cancelTask();
            loadTask.cancel(false);
        }

        cancelTimeout();

        super.onDestroy();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);

        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.b("");

        return view;
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    final void startLoad() {
        loadTask = new LoadTask();
        loadTask.execute(new TaskHolder(this));

        // In onCreate this runs after onAttach, so an implementing activity already receives
        // showContent there.
        if (listener != null) {
            listener.showContent();
        }
    }

    @Override
    public final void onFinished() {

        // When App.isLoadFinished() is false, an error with a retry button is shown. Otherwise the
        // timeout is dropped and the listener is told loading is complete.
        if (!App.isLoadFinished()) {
            emptyView.a(getString(R.string.error_load_application), getString(R.string.error_button), new RetryClickListener(this));
        } else {
            cancelTimeout();
            if (listener != null) {
                listener.onLoadComplete();
            }
        }

    }
}
