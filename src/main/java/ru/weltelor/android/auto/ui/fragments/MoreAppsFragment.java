/*
 * Fragment that places a ServicesFragment in a frame it builds in code, chosen by the "type"
 * argument. It also answers the child's ServicesProvider calls with lists from App's info manager.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.mcc.services.ServicesFragment;
import ru.weltelor.android.utils.library.mcc.services.ServicesProvider;

/**
 * Hosts the services grid: type 0 lists the apps, type 1 the web services. As the parent
 * fragment it provides both lists from the app's service catalog.
 */
public class MoreAppsFragment extends Fragment implements ServicesProvider {

    public static Bundle createArguments(int type) {
        Bundle args = new Bundle();
        // The type is read back in onCreateView under the same "type" key.
        args.putInt("type", type);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getContext());
        // The id lets the transaction target this frame and lets the restored child find its
        // container after recreation.
        frame.setId(R.id.services_frame);
        // After recreation the child fragment manager restores the child itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            // Any type other than 0 takes the newInstance branch.
            Fragment services = getArguments().getInt("type") == 0
                    ? ServicesFragment.newInstanceFrom(getContext().getPackageName())
                    : ServicesFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.services_frame, services).commit();
        }
        return frame;
    }

    @Override
    public List getAppServices() {
        return App.getInfoManager().getAppServices();
    }

    @Override
    public List getWebServices() {
        return App.getInfoManager().getWebServices();
    }
}
