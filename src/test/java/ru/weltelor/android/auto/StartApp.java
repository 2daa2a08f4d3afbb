package ru.weltelor.android.auto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.weltelor.android.auto.ui.activity.MainActivity;
import ru.weltelor.android.auto.ui.fragments.LoadingFragment;

/**
 * Starts the app from its launcher activity against the stand-in backend (stubs/backend), prints
 * the texts on the screen and saves target/screenshots/main.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        for (String text : visibleTexts(activity.getWindow().getDecorView())) System.out.println(text);
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** Starts the stand-in and App on its test server, then opens MainActivity and waits for its first screen to show rows. */
    public static MainActivity launch() throws Exception {
        StandInTest.startApp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        StandInTest.idleUntil(() -> hasRows(activity.getContentFragment()));
        return activity;
    }

    /** True when the fragment is content (not the loading screen) with a list showing rows. */
    public static boolean hasRows(Fragment fragment) {
        return fragment != null && !(fragment instanceof LoadingFragment) && fragment.getView() != null
                && countRows(fragment.getView()) > 0;
    }

    private static int countRows(View view) {
        if (view instanceof AdapterView) return ((AdapterView<?>) view).getCount();
        int rows = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows += countRows(((ViewGroup) view).getChildAt(i));
        }
        return rows;
    }

    /** The texts of the shown TextViews under the view, in tree order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
