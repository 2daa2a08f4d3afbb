/*
 * Checks the form value converters one by one: each value must survive encode and decode with its
 * fields and entry order intact. isPresent must reject values that are empty or lack required
 * parts, and some empty inputs must encode to null. The converters run under Robolectric with the
 * plain platform Application in place of the app's own. The three tests share no state.
 */
package ru.weltelor.android.auto.ui.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.model.objects.PhoneItem;
import ru.weltelor.android.auto.model.objects.PhotoUrls;

/**
 * The search and add-ad forms keep each field as the string its converter writes, and read it back
 * (and drop it when not present) whenever the fields are rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValueConvertersTest {

    @Test
    public void storedFieldValuesReadBack() {
        Address city = new Address("5900000100000");
        city.name = "Perm";
        city.parent.add("59");
        AddressConverter addresses = new AddressConverter();
        // The address is encoded and decoded again, then compared field by field, because Address
        // equality is not relied on.
        Address readCity = (Address) addresses.decode(addresses.encode(city));
        assertEquals(Arrays.asList("5900000100000", "Perm", Arrays.asList("59")),
                Arrays.asList(readCity.id, readCity.name, readCity.parent));

        PhotoUrls photo = new PhotoUrls();
        photo.key = "k1";
        photo.url = "http://img/1.jpg";
        photo.urlPreview = "http://img/1s.jpg";
        Map<String, PhotoUrls> photos = new LinkedHashMap<>();
        // The first entry has a null value, and the map is a LinkedHashMap. Reading it back must
        // keep that key and keep insertion order b before a.
        photos.put("/sdcard/b.jpg", null);
        photos.put("/sdcard/a.jpg", photo);
        Map<String, PhotoUrls> readPhotos = PhotoMapConverter.photoMapFromJson(PhotoMapConverter.photoMapToJson(photos));
        assertEquals(Arrays.asList("/sdcard/b.jpg", "/sdcard/a.jpg"), new ArrayList<>(readPhotos.keySet()));
        PhotoUrls readPhoto = readPhotos.get("/sdcard/a.jpg");
        assertEquals(Arrays.asList("k1", "http://img/1.jpg", "http://img/1s.jpg"),
                Arrays.asList(readPhoto.key, readPhoto.url, readPhoto.urlPreview));

        LinkedHashMap<String, String> models = new LinkedHashMap<>();
        models.put("x5", "X5");
        // An empty display name must survive the round trip, since the whole map is compared with
        // equals.
        models.put("m3", "");
        assertEquals(models, OrderedMapConverter.orderedMapFromJson(OrderedMapConverter.orderedMapToJson(models)));

        PhoneItem phone = new PhoneItem();
        phone.setCode("342");
        phone.setNumber("2000000");
        phone.setExtra("12");
        ArrayList<PhoneItem> phones = new ArrayList<>(Arrays.asList(phone));
        // The lists are compared with List.equals, so PhoneItem's own equals decides whether the
        // code, number and extra match.
        assertEquals(phones, new PhoneListConverter().decode(PhoneListConverter.phoneListToJson(phones)));

        Pair<String, String> brand = PairConverter.pairFromJson(PairConverter.pairToJson(new Pair<>("7", "BMW")));
        assertEquals(Arrays.asList("7", "BMW"), Arrays.asList(brand.first, brand.second));
    }

    /** prepareField empties a stored value that its converter does not count as present. */
    @Test
    public void emptyOrBrokenValuesAreNotPresent() {
        ColorPairConverter colors = new ColorPairConverter();
        assertTrue(colors.isPresent(ColorPairConverter.pairToJson(new Pair<>("5", new ColorItem("Red", "#ff0000")))));
        // A JSON value whose Value object has only a title counts as not present, while the full
        // pair written by pairToJson does.
        assertFalse(colors.isPresent("{\"ID\":\"5\",\"Value\":{\"title\":\"Red\"}}"));
        assertFalse(new OrderedMapConverter().isPresent(OrderedMapConverter.orderedMapToJson(new LinkedHashMap<String, String>())));
        // A chosen ID that is an empty string makes the ordered map not present, even though it
        // has a value.
        assertFalse(new OrderedMapConverter().isPresent("{\"IDS\":[\"\"],\"Values\":[\"X\"]}"));
        assertFalse(new PhotoMapConverter().isPresent("[{\"path\":\"/sdcard/a.jpg\"}]"));
        // A photo entry with only a path is not present, but an empty array is.
        assertTrue(new PhotoMapConverter().isPresent("[]"));

        // An Address built from an id alone, with no name set, encodes to null, as do the empty
        // string list and the empty phone list.
        assertNull(AddressConverter.addressToJson(new Address("59")));
        assertNull(StringListConverter.listToJson(new ArrayList<String>()));
        assertNull(PhoneListConverter.phoneListToJson(new ArrayList<PhoneItem>()));
        assertNull(new BooleanConverter().encode(false));
        // Both "1" and "true" read as true, and "0" reads as false.
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(new BooleanConverter().decode("1"),
                new BooleanConverter().decode("true"), new BooleanConverter().decode("0")));

        Map<String, String> range = new HashMap<>();
        range.put("min", "100");
        range.put("max", null);
        // The null max is left out of the JSON. The decoded map must still equal the original, and
        // AbstractMap.equals demands that "max" be present as a key mapped to null, so decode has
        // to restore it.
        assertEquals("{\"min\":\"100\"}", RangeConverter.mapToJson(range));
        assertEquals(range, new RangeConverter().decode("{\"min\":\"100\"}"));
    }

    /** A multi-choice value survives only while every chosen key is still an option. */
    @Test
    public void chosenKeysMustAllBeOptions() {
        StringListConverter lists = new StringListConverter();
        Map<String, String> options = new HashMap<>();
        options.put("a", "A");
        options.put("c", "C");
        assertTrue(lists.containsAllKeys(StringListConverter.listFromJson("[\"a\",\"c\"]"), options));
        // The key "b" is not among the options, so the whole choice fails although "a" is present.
        assertFalse(lists.containsAllKeys(StringListConverter.listFromJson("[\"a\",\"b\"]"), options));
        // With null options no key can be an option, so even a single chosen key fails.
        assertFalse(lists.containsAllKeys(StringListConverter.listFromJson("[\"a\"]"), null));
    }
}
