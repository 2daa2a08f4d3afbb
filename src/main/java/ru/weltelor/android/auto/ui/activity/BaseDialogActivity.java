/*
 * Shows an activity as a floating dialog on large screens and as a normal screen elsewhere.
 * createDialogBundle packs the requested width, height and finish-on-dual-pane flag into the
 * extras, and setContentView later sizes the window from them, capping the height to the display.
 * On recreation, onCreate compares the saved large-screen and dual-pane flags with the current
 * ones and closes the dialog if they differ. onStart closes it when a large screen is not in
 * two-pane mode.
 */
package ru.weltelor.android.auto.ui.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.LargeScreenDetector;
import ru.weltelor.android.utils.library.ConfigUtils;

public abstract class BaseDialogActivity extends BaseAppBarActivity {

    /**
     * Set in preCreate from the large_screen resource bool, so it follows the current
     * configuration.
     */
    protected boolean largeScreen = false;

    private LargeScreenDetector dualPaneHelper;
    /**
     * Set just before finishing in onStart so that isTwoPaneMode stops claiming two-pane for the
     * large screen.
     */
    private boolean finishedByLayout = false;

    protected static Bundle createDialogBundle(int width, int height) {
        return createDialogBundle(width, height, false);
    }

    protected static Bundle createDialogBundle(int width, int height, boolean finishOnDualPane) {
        Bundle args = new Bundle();
        args.putInt("width", width);
        args.putInt("height", height);
        args.putBoolean("finish_dual_pane", finishOnDualPane);
        return args;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected final void preCreate(Bundle savedInstanceState) {
        largeScreen = getResources().getBoolean(R.bool.large_screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dualPaneHelper = new LargeScreenDetector(this);
        boolean finishOnDualPane = getIntent().getBooleanExtra("finish_dual_pane", false);

        if (savedInstanceState != null) {
            // A saved value that differs means the configuration switched between large and small,
            // so the dialog closes instead of being shown in the wrong form.
            boolean orientationChanged = savedInstanceState.getBoolean("largeScreen") != largeScreen;
            if (orientationChanged) {
                supportFinishAfterTransition();
            } else if (largeScreen && finishOnDualPane) {
                boolean dualPaneChanged = savedInstanceState.getBoolean("dualPane") != dualPaneHelper.largeScreen;
                if (dualPaneChanged) {
                    supportFinishAfterTransition();
                }
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        if (largeScreen) {
            // Missing extras default to WRAP_CONTENT, a negative constant, so Math.min keeps it
            // and the window still wraps its content.
            int width = getIntent().getIntExtra("width", ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = getIntent().getIntExtra("height", ViewGroup.LayoutParams.WRAP_CONTENT);

            int display = ConfigUtils.getDisplaySize(this).y;
            int indentSize = getResources().getDimensionPixelOffset(R.dimen.default_indent);

            // The height is capped to the display height minus four indents. Example: a 1920 px
            // display with a 16 px indent gives a 1856 px cap, so a requested 2000 becomes 1856.
            height = Math.min(height, display - indentSize * 4);
            getWindow().setLayout(width, height);
        }
    }

    @Override
    public final boolean isTwoPaneMode() {
        // A large screen counts as two-pane until onStart finishes the activity by layout;
        // otherwise the base decides.
        return (largeScreen && !finishedByLayout) || super.isTwoPaneMode();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Before API 11, a touch-down outside the window bounds closes the dialog by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            Window window = getWindow();
            window.getDecorView().getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                supportFinishAfterTransition();
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The call to super bypasses this class's large-screen shortcut and asks the base layout
        // directly.
        if (largeScreen && !super.isTwoPaneMode()) {
            finishedByLayout = true;
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("largeScreen", largeScreen);
        // Saved for the dual-pane comparison in onCreate.
        outState.putBoolean("dualPane", dualPaneHelper.largeScreen);
    }
}
