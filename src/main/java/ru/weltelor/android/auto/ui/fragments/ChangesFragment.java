/*
 * Shows the text describing changes between the version the user had before and the current
 * version, together with a Next button. The earlier version comes from the prev_version argument
 * that newInstance sets. A press on Next goes to the host activity when it implements
 * ChangesListener and is dropped while the fragment is detached, because onDetach clears the
 * listener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

public final class ChangesFragment extends Fragment implements View.OnClickListener {
    private ChangesListener listener;

    private Button nextButton;
    private TextView changesText;

    public static ChangesFragment newInstance(int prevVersion) {
        Bundle args = new Bundle();
        args.putInt("prev_version", prevVersion);
        ChangesFragment fragment = new ChangesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof ChangesListener) {
            listener = (ChangesListener) activity;
        }
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_changes, container, false);
        nextButton = (Button) rootView.findViewById(R.id.next);
        changesText = (TextView) rootView.findViewById(R.id.textChanges);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listener and the text are set here, after onCreateView has found both views.
        nextButton.setOnClickListener(this);
        int currentVersion = App.getInstance().getVersionCode();
        // A missing argument falls back to the current version. Example: with no prev_version and
        // version code 42, getChangesText is asked for the range 42 to 42.
        int prevVersion = getArguments().getInt("prev_version", currentVersion);
        changesText.setText(App.getChangesInfo().getChangesText(prevVersion, App.getInstance().getVersionCode()));
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onNextClicked();
        }
    }
}
