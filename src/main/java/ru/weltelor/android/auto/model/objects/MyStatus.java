/*
 * Holds the user's tariff title, ad limit, ad totals and per-rubric Stat counters, and moves them
 * through a Parcel. Stat is a plain class, so writeToParcel writes each entry's five fields one by
 * one, and the Parcel constructor rebuilds them in the same order.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tariff (title and ad limit), totals of all and active ads, and per-rubric stats.
 */
public class MyStatus implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MyStatusCreator();
    public String tariffTitle = "";
    public long limit;
    public long count;
    public long active;
    /**
     * Starts empty so the Parcel constructor can append to it directly.
     */
    public List<Stat> stats = new ArrayList<Stat>();

    public MyStatus() {
    }

    MyStatus(Parcel in) {
        tariffTitle = in.readString();
        limit = in.readLong();
        count = in.readLong();
        active = in.readLong();
        // The count written by writeToParcel drives this loop, and zero reads no entries. Each
        // Stat takes its rubric, count, active, favorites and decline in exactly the order they
        // are written.
        for (int i = in.readInt(); i > 0; i--) {
            Stat s = new Stat();
            s.rubric = in.readString();
            s.count = in.readLong();
            s.active = in.readLong();
            s.favorites = in.readLong();
            s.decline = in.readLong();
            stats.add(s);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tariffTitle);
        dest.writeLong(limit);
        dest.writeLong(count);
        dest.writeLong(active);
        // The size goes first so the reader knows how many five-field groups follow.
        dest.writeInt(stats.size());
        for (Stat s : stats) {
            dest.writeString(s.rubric);
            dest.writeLong(s.count);
            dest.writeLong(s.active);
            dest.writeLong(s.favorites);
            dest.writeLong(s.decline);
        }
    }
}
