/*
 * Parses JSON replies into the car response classes under Robolectric, using a plain Application
 * so the app's own Application class is not created. The tests check that a search page keeps its
 * paging fields, snapshot key and rows, and that an error reply leaves the snapshot empty. They
 * also check that a parsed advertisement comes back whole from a Parcel.
 */
package ru.weltelor.android.auto.api.auto.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.SearchResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarResponsesTest {

    private static ResponseBody body(String json) throws Exception {
        return ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Test
    public void searchPageKeepsTotalsSnapshotAndItems() throws Exception {
        // The reply's version ends up in requestUrl, and ss_key becomes the page's snapshot.
        ResponseSnapshotList r = new ResponseSnapshotList(body("{\"errorCode\":0,\"version\":\"4\",\"page\":2,"
                + "\"ss_key\":\"k1\",\"total\":5000,\"available\":1000,\"text\":\"BMW\",\"list\":[{\"AdvID\":7,"
                + "\"opt_Title\":\"X5\",\"Price\":100,\"IsNew\":2,\"Moderate\":1,\"EngineCapacity\":3.0,"
                + "\"Photo\":{\"main\":{\"url\":\"http://127.0.0.1/p.jpg\"}}}]}"));
        SearchResult page = r.snapshot;
        assertEquals("4", r.requestUrl);
        assertEquals(2, page.page);
        assertEquals("k1", page.snapshot);
        assertEquals(5000, page.total);
        assertEquals(1000, page.available);
        AdvShort ad = page.items.get(0);
        assertEquals(7, ad.advId);
        assertEquals("X5", ad.title);
        assertEquals(3.0f, ad.engineCapacity, 0f);
        // The test expects this row, which has IsNew 2 and Moderate 1, to count as active.
        assertTrue(ad.isActive());
        assertEquals("http://127.0.0.1/p.jpg", ad.photos.main.url);
    }

    @Test
    public void errorReplyLeavesPayloadEmpty() throws Exception {
        // The body has total 9, yet the test expects 0: with errorCode 4 the payload is not read,
        // and requestTag holds the code.
        ResponseSnapshotList r = new ResponseSnapshotList(body("{\"errorCode\":4,\"errorText\":\"auth\",\"total\":9}"));
        assertEquals(4, r.requestTag);
        assertEquals(0, r.snapshot.total);
        assertTrue(r.snapshot.items.isEmpty());
    }

    @Test
    public void detailsSurviveParcel() throws Exception {
        Advertisement adv = new ResponseDetails(body("{\"errorCode\":0,\"version\":\"4\",\"Adv\":{\"AdvID\":5,"
                + "\"Phone\":[{\"Code\":\"495\",\"Number\":\"1234567\",\"Extra\":\"\"}],\"DateValid\":1,"
                + "\"Photo\":[{\"full\":{\"url\":\"u\",\"width\":640}}],\"Options\":[3,4]}}")).advertisement;
        // The parcel is rewound to position 0 after writing, otherwise the read would start past
        // the data.
        Parcel p = Parcel.obtain();
        p.writeParcelable(adv, 0);
        p.setDataPosition(0);
        Advertisement back = p.readParcelable(Advertisement.class.getClassLoader());
        assertEquals(5, back.advId);
        // Code and Number are joined, so "495" and "1234567" give "4951234567".
        assertEquals("4951234567", back.phones.get(0).getNumber());
        assertEquals(640, back.photos.get(0).full.width);
        // Options come back as Long values in their original order, so index 1 holds 4.
        assertEquals(Long.valueOf(4), back.options.get(1));
        assertTrue(back.isArchived());
    }
}
