package ru.weltelor.android.auto.app.items;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import ru.weltelor.android.auto.app.CatalogReference;

/**
 * Formats prices, numbers, dates and sort names for display.
 */
public final class ItemsAccess {
    private static final Locale LOCALE = new Locale("ru", "RU");
    final Context context;
    final CatalogReference catalog;

    public ItemsAccess(Context context, CatalogReference catalog) {
        this.context = context;
        this.catalog = catalog;
    }

    /**
     * Groups the digits, e.g. 1250000 gives "1 250 000".
     */
    public final String format(long value) {
        return String.format(LOCALE, "%,d", value);
    }

    public final String formatPrice(long price) {
        return format(price);
    }

    public final String format(GregorianCalendar date) {
        return new SimpleDateFormat("dd.MM.yyyy", LOCALE).format(date.getTime());
    }

    /**
     * The string resource holds the date pattern.
     */
    public final String formatDate(int patternRes, GregorianCalendar date) {
        return new SimpleDateFormat(context.getString(patternRes), LOCALE).format(date.getTime());
    }

    /**
     * Text telling how the list is sorted now; empty for an unknown column.
     */
    public final String getMessage(String sortKey, boolean desc) {
        String name;
        switch (sortKey) {
            case "Year":
                name = "по году выпуска";
                break;
            case "DateUpdate":
                name = "по дате обновления";
                break;
            case "Price":
                name = "по цене";
                break;
            default:
                return "";
        }
        return name + (desc ? ", по убыванию" : ", по возрастанию");
    }
}
