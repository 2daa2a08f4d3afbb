/*
 * Drives MainActivity and its login dialog under Robolectric to check the account actions reached
 * from the navigation drawer's header. open() builds the activity and waits for its first content
 * rows. Most tests then poll with idleUntil until an expected text or view appears, since requests
 * finish asynchronously. drawerTexts opens the drawer without animation before reading its visible
 * texts, so it works at any point.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.AuthView;

/** Account jobs from the drawer header: log in, profile refresh on start, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends StandInTest {

    @Test
    public void logsInFromTheDrawerHeader() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.auth_button).performClick();
        // The click only records the started intent, so the dialog activity is built from that
        // intent by hand and set up.
        Activity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final AuthView form = (AuthView) dialog.findViewById(R.id.auth_view);

        submit(dialog, form, "ivan@example.com", "wrong");
        // A wrong password keeps the dialog open and shows the invalid email or password message
        // in the form.
        assertEquals(main.getString(R.string.auth_error_invalid_email_or_password), form.messageView.getText().toString());

        submit(dialog, form, "ivan@example.com", "secret1");
        // Success finishes the dialog, and the drawer then shows the account's full name.
        assertTrue(dialog.isFinishing());
        assertTrue(drawerTexts(main).contains("Иван Петров"));
    }

    @Test
    public void refreshesTheStoredProfileOnStart() throws Exception {
        login("ivan@example.com", "secret1");
        // The stored first name is overwritten before opening, so the full name can only appear in
        // the drawer if the profile is fetched again on start.
        App.getAuthManager().storage.getPrefs().edit().putString("extProfileFirstName", "Старое").commit();
        final MainActivity main = open();
        assertTrue(idleUntil(() -> drawerTexts(main).contains("Иван Петров")));
    }

    @Test
    public void anExpiredSessionOnStartLogsOut() throws Exception {
        login("ivan@example.com", "secret1");
        // The stored token is refused on start; the wait needs both the logged-out state and the
        // login button back in the header.
        startApp(); // a new stand-in: the token is gone
        final MainActivity main = open();
        assertTrue(idleUntil(() -> !App.isAuthorized() && main.findViewById(R.id.auth_button) != null));
    }

    @Test
    public void logsOutFromTheProfileMenu() throws Exception {
        login("ivan@example.com", "secret1");
        final MainActivity main = open();
        main.drawerLayout.openDrawer(main.drawerFrame, false);
        // Tapping the header frame switches the drawer list to the profile menu; the test waits
        // for its logout entry.
        main.findViewById(R.id.frame).performClick();
        assertTrue(idleUntil(() -> drawerTexts(main).contains(main.getString(R.string.profile_logout))));
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        int logout = drawer.getHeaderViewsCount() + 1; // the row under the menu's top separator
        // performItemClick positions count the header views, so the header count is added to the
        // row's index 1.
        drawer.performItemClick(null, logout, logout);
        assertTrue(idleUntil(() -> main.findViewById(R.id.auth_button) != null));
        assertFalse(App.isAuthorized());
        // After logout the drawer returns to the main menu, recognised by its rubric item.
        assertTrue(idleUntil(() -> drawerTexts(main).contains(main.getString(R.string.menu_rubric))));
    }

    /** Opens MainActivity on the running stand-in and waits for its first screen. */
    private static MainActivity open() throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // StartApp.hasRows on the content fragment marks the first screen as loaded; the wait's
        // result is not asserted here.
        idleUntil(() -> StartApp.hasRows(main.getContentFragment()));
        return main;
    }

    private static List<String> drawerTexts(MainActivity main) {
        main.drawerLayout.openDrawer(main.drawerFrame, false);
        return StartApp.visibleTexts(main.findViewById(R.id.left_drawer));
    }

    private static void submit(final Activity dialog, final AuthView form, String email, String password) throws InterruptedException {
        form.emailField.setText(email);
        form.passwordField.setText(password);
        form.loginButton.performClick();
        // Either condition ends the wait, the login button enabled or the dialog finishing;
        // callers then check which one happened.
        idleUntil(() -> form.loginButton.isEnabled() || dialog.isFinishing());
    }
}
