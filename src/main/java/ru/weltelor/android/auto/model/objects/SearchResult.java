package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a snapshot list: its ads, the page number, the snapshot key to send back as ss_key,
 * a text summary of the query, the number of matches and how many of them can be paged through.
 */
public class SearchResult {
    public List<AdvShort> items = new ArrayList<AdvShort>();
    public long page;
    public String snapshot = "";
    public String textQuery = "";
    public long total;
    public long available;
}
