/*
 * Drives the ad form in MainActivity and SecondaryActivity under Robolectric with the first
 * account logged in. It picks a colour, posts a new ad with two uploaded photos and edits an
 * existing ad. UI steps use SearchJobsTest's find, tap, follow and handBack, plus local helpers
 * that find the visible form page, open pickers and dialogs, and press the footer continue button.
 * After posting or editing, the test reads the saved ad straight from the Backend object's fields
 * by reflection, through storedAd and standIn, and compares it with what the form entered.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.weltelor.android.auto.ui.activity.SearchJobsTest.find;
import static ru.weltelor.android.auto.ui.activity.SearchJobsTest.follow;
import static ru.weltelor.android.auto.ui.activity.SearchJobsTest.handBack;
import static ru.weltelor.android.auto.ui.activity.SearchJobsTest.tap;
import static ru.weltelor.android.auto.ui.activity.SearchJobsTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.field.PhotoField;
import ru.weltelor.android.auto.ui.fragments.AddAdvFragment;
import ru.weltelor.android.utils.library.IdRes;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryView;

/** The ad form (colour picker, posting with photos, editing), driven from MainActivity as ivan. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdJobsTest extends StandInTest {

    @Test
    public void colourPickerSetsTheColour() throws Exception {
        // The colour field is on the form's second page, hence one next() first.
        MainActivity main = openAddForm();
        next(main);
        pick(main, "Цвет", ColorActivity.class, "Чёрный");
        assertTrue(StartApp.visibleTexts(page(main)).contains("Чёрный"));
    }

    @Test
    public void postsNewAdWithPhotos() throws Exception {
        MainActivity main = openAddForm();
        next(main);
        pick(main, "Марка", BrandActivity.class, "УАЗ");
        pick(main, "Модель", ModelActivity.class, "Хантер");
        tap(page(main), "Год выпуска");
        // The year picker is a dialog, so its window is searched for the year text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2020");
        enter(main, "Цена, руб.", "640000");
        tap(page(main), "Дополнительные параметры");
        choose(main, "Коробка передач", "Механика");
        choose(main, "Оборудование", "Фаркоп");
        next(main);
        // The description goes into the first EditText found on this page.
        type(find(page(main), EditText.class), "Без пробега по РФ");
        LinearGalleryView gallery = find(page(main), LinearGalleryView.class);
        PhotoField photos = find(page(main), PhotoField.class);
        AdapterView<?> grid = gallery.findViewById(IdRes.grid);
        for (int i = 0; i < 2; i++) {
            // The grid's last cell starts the picker activity. Its intent is answered with
            // RESULT_OK and a file Uri of a freshly written 8x8 PNG, as if the picker had returned
            // it.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            File photo = new File(main.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            // the user waits for the upload to end
            int count = i + 1;
            assertTrue(StandInTest.idleUntil(() -> !App.getCatalogManager().uploadLoader.hasRunningTask()
                    && ((Map<?, ?>) photos.getValue()).size() == count));
        }
        // The ids the backend recorded for the uploads, taken from the first entry of its uploads
        // map.
        List<String> uploaded = new ArrayList<>(((Map<String, List<String>>) AppInfoJobsTest.standIn("uploads")).values().iterator().next());
        // a long press moves the second photo to the front
        gallery.onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        next(main);
        page(main).findViewById(R.id.main_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The main phone opens a dialog with separate code and number fields; its positive button
        // applies them to the form.
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.control_phone_code)).setText("342");
        ((EditText) phone.findViewById(R.id.control_phone_number)).setText("2554433");
        phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(main);
        tap(page(main), "Срок размещения");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2 недели");
        tap(page(main), "Подать объявление");
        // Posting is finished once the success toast shows; only then is the stored ad read.
        assertTrue(StandInTest.idleUntil(() -> main.getString(R.string.fc_add_done).equals(ShadowToast.getTextOfLatestToast())));
        // -1 selects the newest ad in the backend's store, the one just posted.
        Map<String, Object> ad = storedAd(-1);
        // The form's choices are stored as these strings, not as the picked texts.
        assertEquals("32", ad.get("Model"));
        assertEquals("1", ad.get("Gearbox"));
        assertEquals(List.of("3"), ad.get("Options"));
        assertEquals("Без пробега по РФ", ad.get("Details"));
        Collections.reverse(uploaded);
        // The photos field of the stored ad object, kept under the "" key, must list the uploads
        // in the reordered sequence.
        assertEquals(uploaded, standIn(ad.get(""), "photos"));
    }

    @Test
    public void editsOwnAd() throws Exception {
        MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        // Opens My advertisements from the drawer, then the rubric and the ad by their shown
        // texts.
        SearchJobsTest.openDrawerItem(main, R.string.menu_my_advertisement);
        assertTrue(StandInTest.idleUntil(() -> texts(main).contains("Иномарки")));
        tap(main, "Иномарки");
        SecondaryActivity list = follow(main, SecondaryActivity.class);
        assertTrue(StandInTest.idleUntil(() -> texts(list).contains("Toyota Camry, 2018")));
        tap(list, "Toyota Camry, 2018");
        SecondaryActivity details = follow(list, SecondaryActivity.class);
        // Waits for both the options menu and the description, so the menu click below has an item
        // to hit.
        assertTrue(StandInTest.idleUntil(() -> details.getContentFragment().hasOptionsMenu()
                && texts(details).contains("Один владелец, обслуживание у дилера.")));
        // clickMenuItem(3) opens the edit form, which follow picks up as the next
        // SecondaryActivity.
        shadowOf(details).clickMenuItem(3);
        SecondaryActivity edit = follow(details, SecondaryActivity.class);
        // the form opens on the ad's own values
        assertTrue(StandInTest.idleUntil(() -> texts(edit).containsAll(List.of("Toyota", "Camry", "2018", "62000", "Чёрный", "1950000"))));
        next(edit);
        // Only the price changes, on the second page. Two pages later the form shows the city and
        // phone the ad already had.
        enter(edit, "Цена, руб.", "1900000");
        next(edit);
        next(edit);
        assertTrue(StartApp.visibleTexts(page(edit)).containsAll(List.of("Пермь", "+342 2123456")));
        next(edit);
        tap(page(edit), "Редактировать объявление");
        // Saving finishes the edit activity; the edit toast is checked after that.
        assertTrue(StandInTest.idleUntil(edit::isFinishing));
        assertEquals(edit.getString(R.string.fc_edit_done), ShadowToast.getTextOfLatestToast());
        // Ad 1 in the backend store is the one edited here.
        Map<String, Object> ad = storedAd(1);
        assertEquals("1900000", ad.get("Price"));
        assertEquals("Один владелец, обслуживание у дилера.", ad.get("Details"));
        assertEquals(3, ((List<?>) standIn(ad.get(""), "photos")).size());
        // what the form doesn't show on its first pages is kept too
        assertEquals(Set.of("1", "4", "6", "13"), new HashSet<>((List<?>) ad.get("Options")));
        assertEquals(List.of("411"), ad.get("Modification"));
        assertEquals("2", ad.get("Gearbox"));
    }

    /** MainActivity with ivan logged in, on the drawer's Add advertisement item. */
    private static MainActivity openAddForm() throws Exception {
        MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        SearchJobsTest.openDrawerItem(main, R.string.menu_add_advertisement);
        // Both the fragment type and the form's first field label must be present before the form
        // is used.
        assertTrue(StandInTest.idleUntil(() -> main.getContentFragment() instanceof AddAdvFragment
                && texts(main).contains("Раздел")));
        return main;
    }

    /** The form page on screen (the pager's scroll is not animated here, its current child is). */
    private static View page(Activity activity) throws InterruptedException {
        // The pager also keeps neighbouring pages as children, so the loop picks the child whose
        // left edge equals the current item times the pager width and which shows text.
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        View[] shown = {null};
        // idleUntil's result is ignored; if no page qualifies, null is returned and the caller
        // fails on it.
        StandInTest.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // the page in view, once its fields are shown
                if (child.getLeft() == pager.getCurrentItem() * pager.getWidth() && !StartApp.visibleTexts(child).isEmpty()) shown[0] = child;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Taps the field, picks the item in the screen it opens and hands the choice back. */
    private static void pick(Activity form, String field, Class<? extends Activity> picker, String item) throws InterruptedException {
        tap(page(form), field);
        Activity screen = follow(form, picker);
        assertTrue(StandInTest.idleUntil(() -> texts(screen).contains(item)));
        tap(screen, item);
        handBack(form, screen);
    }

    /** Scrolls the page's list to the field, taps it and the item in its dialog (confirmed, where it takes several). */
    private static void choose(Activity form, String field, String item) throws InterruptedException {
        ListView list = find(page(form), ListView.class);
        // Scrolls one row at a time, idling the looper so the list lays out, until the field's
        // label is visible or the rows run out.
        for (int i = 0; i < list.getCount() && !StartApp.visibleTexts(list).contains(field); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(page(form), field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), item);
        // isShowing tells the two dialog kinds apart after the item tap.
        if (dialog.isShowing()) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void next(Activity activity) throws InterruptedException {
        // the button is the list's footer: scrolled to first, as a user does
        ListView list = find(page(activity), ListView.class);
        // Selecting the last position scrolls the footer into view, so tap can find its text.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(activity), activity.getString(R.string.form_continue));
    }

    /** Types the text into the dialog of the field. */
    private static void enter(Activity activity, String field, String text) throws InterruptedException {
        tap(page(activity), field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text field: focus in, text, focus out. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** The fields of the stand-in's ad (the newest for -1), the ad itself under "". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> storedAd(long id) throws Exception {
        // Walks Backend's running field, then its store, then the ads map keyed by ad id.
        Map<Long, Object> ads = (Map<Long, Object>) standIn(standIn(standIn(null, "running"), "store"), "ads");
        // For -1 the map's last value is taken as the newest ad, which depends on the map
        // iterating in insertion order.
        Object ad = id < 0 ? ads.values().toArray()[ads.size() - 1] : ads.get(id);
        Map<String, Object> fields = (Map<String, Object>) standIn(ad, "f");
        // The ad object goes into the returned map under the "" key, so callers can read its other
        // fields, such as photos, with standIn.
        fields.put("", ad);
        return fields;
    }

    /** A field of an object of the stand-in (of Backend for null). */
    private static Object standIn(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones. A
        // null owner reads a static field of Backend, and setAccessible lets private fields be
        // read.
        Field field = (owner == null ? Backend.class : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
