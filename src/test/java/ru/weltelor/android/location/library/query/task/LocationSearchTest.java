/*
 * Starts the backend before each test and points the JVM at it, then runs the location library's
 * inline-query and address-details AsyncTasks through their controllers and collects what reaches
 * the controllers' observers. Each helper builds a fresh controller, registers an observer that
 * appends to events, and executes the task. awaitEvent then blocks on the task, idles the main
 * looper so the result is delivered, and takes the first event. tearDown stops the backend and
 * clears the http and https proxy properties, so later tests in the same JVM don't send requests
 * there.
 */
package ru.weltelor.android.location.library.query.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import ru.weltelor.android.location.library.address.AddressController;
import ru.weltelor.android.location.library.address.AddressResultEvent;
import ru.weltelor.android.location.library.addressdetails.AddressDetailsTask;
import ru.weltelor.android.location.library.addressdetails.AddressTaskParams;
import ru.weltelor.android.location.library.api.address.AddressApi;
import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.codes.CodeLists;
import ru.weltelor.android.location.library.inline.InlineController;
import ru.weltelor.android.location.library.inline.InlineResultEvent;
import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;

/**
 * Inline search and address details through the library's controllers and tasks, sent to the
 * location service's fixed https address, which the JVM settings send to the stand-in backend
 * (stubs/backend, seeded from its data.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSearchTest {
    /**
     * Region id passed to the inline search and expected as the parent id of the city found in it.
     */
    private static final String REGION = "00100101n0000000000000";
    /**
     * Shared by both controller kinds' observers and drained one event at a time by awaitEvent.
     */
    private final List<Object> events = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.pointJvmAtMe();
    }

    @After
    public void tearDown() {
        Backend.stop();
        for (String p : new String[]{"http", "https"}) {
            System.clearProperty(p + ".proxyHost");
            System.clearProperty(p + ".proxyPort");
        }
    }

    /** As App gives it to the location library: a client with no response handler. */
    private static ApiClient client() {
        return new ApiClient(HttpClientFactory.createHttpClient(), null, null);
    }

    private Object awaitEvent(AsyncTask task) throws Exception {
        // get waits up to 20 s for the background work; under Robolectric the result is posted to
        // the main looper and only runs when that looper is idled, hence the next step.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest event; if no observer was called, remove(0) throws
        // IndexOutOfBoundsException and the test fails.
        return events.remove(0);
    }

    private InlineResultEvent inlineSearch(String region, String text) throws Exception {
        InlineController controller = new InlineController(new InlineApi(client()));
        controller.queryLoader.addObserver((o, arg) -> events.add(arg));
        // The new task is stored on the controller before execute, and the params are built from
        // the controller's context and listener.
        controller.inlineTask = new InlineQueryTask();
        controller.inlineTask.execute(new InlineQueryParams[]{new InlineQueryParams(controller.context,
                controller.inlineListener, region, text, CodeLists.cityIds)});
        return (InlineResultEvent) awaitEvent(controller.inlineTask);
    }

    @Test
    public void inlineSearchFindsTheRegionsPlacesByTheTypedText() throws Exception {
        // The text "бер" matches exactly one place in the region, returned with a single parent
        // name.
        InlineResultEvent event = inlineSearch(REGION, "бер");
        assertEquals(0, event.code);
        List<CityRecord> items = (List<CityRecord>) event.result.getItems();
        assertEquals(1, items.size());
        assertEquals("00100101n0000020000000", items.get(0).getId());
        assertEquals("Березники", items.get(0).getName());
        assertEquals(Arrays.asList("Пермский край"), items.get(0).getParents());
    }

    @Test
    public void searchWithoutRegionSendsNothingAndReachesObserversAsEmptySuccess() throws Exception {
        // With an empty region the observers still get an event with code 0 and a null result, so
        // no region reads as an empty success and not as an error.
        InlineResultEvent event = inlineSearch("", "Пер");
        assertEquals(0, event.code);
        assertNull(event.result);
    }

    private AddressResultEvent details(String code) throws Exception {
        AddressController controller = new AddressController(new AddressApi(client()));
        controller.results.addObserver((o, arg) -> events.add(arg));
        controller.task = new AddressDetailsTask();
        // The params are built from the controller's api and listener, so the result goes back
        // through that controller's observers.
        controller.task.execute(new AddressTaskParams[]{new AddressTaskParams(controller.api, controller.listener, code)});
        return (AddressResultEvent) awaitEvent(controller.task);
    }

    @Test
    public void addressDetailsOfACodeAndNoneForAnUnknownCode() throws Exception {
        AddressDetails city = details("00100101n0000020000000").result;
        assertEquals("00100101n0000020000000", city.getId());
        assertEquals("Березники", city.getName());
        // The city's parent is REGION, and its text joins the parent name and the city name with
        // ", ".
        assertEquals(REGION, city.getParentId());
        assertEquals("Пермский край, Березники", city.getText());

        AddressResultEvent unknown = details("00100101n0000099000000");
        // An unknown code is also reported with code 0 and a null result, not as an error code.
        assertEquals(0, unknown.code);
        assertNull(unknown.result);
    }
}
