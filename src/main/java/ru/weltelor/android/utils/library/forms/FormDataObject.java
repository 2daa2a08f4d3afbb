/*
 * Holds a form's identifier and its string key/value pairs, and carries them across Android Parcel
 * boundaries. writeToParcel writes the identifier, the pair count and then each key and value in
 * turn. The private Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Inside the object, null values are never stored: putValue turns a null value into a
 * removal.
 */
package ru.weltelor.android.utils.library.forms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormDataObject implements Parcelable
{
    protected String formId;
    protected Map values;

    /**
     * Reads in exactly the order writeToParcel writes, so changing either method without the other
     * misaligns every later read.
     */
    private FormDataObject(Parcel source)
    {
        values = new HashMap(0);
        formId = source.readString();
        int length = source.readInt();
        values = new HashMap(length);
        for (int i = 0; i < length; i++)
        {
            // The key is read before the value, because the two calls are evaluated left to right
            // and match the write order.
            values.put(source.readString(), source.readString());
        }
    }

    public FormDataObject()
    {
        values = new HashMap(0);
    }

    public final String getFormId()
    {
        return this.formId;
    }

    public final void setFormId(String s)
    {
        this.formId = s;
    }

    public final Map getValues()
    {
        return this.values;
    }

    /**
     * Replaces the live map reference rather than copying entries, so later changes by the caller
     * show through here.
     */
    public final void setValues(Map newValues)
    {
        this.values = newValues;
    }

    public final String getValue(String s)
    {
        return (String) this.values.get(s);
    }

    public final void putValue(String k, String v)
    {
        // A null value removes the key, so hasValue stays false for it instead of mapping to null.
        if (v == null)
        {
            this.values.remove(k);
            return;
        }
        this.values.put(k, v);
    }

    public final void removeValue(String s)
    {
        this.values.remove(s);
    }

    public final boolean hasValue(String s)
    {
        return this.values.containsKey(s);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.formId);
        // The count comes before the pairs so the reader knows how many pairs to read. For
        // example, two entries write 2 and then four strings.
        dest.writeInt(this.values.size());
        Iterator it = values.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry pair = (Map.Entry) it.next();
            dest.writeString((String) pair.getKey());
            dest.writeString((String) pair.getValue());
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel and
     * newArray delegate to the typed helpers below.
     */
    public static final Creator CREATOR = new Creator()
    {
        public FormDataObject fromParcel(Parcel source)
        {
            return new FormDataObject(source);
        }

        public FormDataObject[] newFormDataArray(int size)
        {
            return new FormDataObject[size];
        }

        @Override
        public Object createFromParcel(Parcel source)
        {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            return newFormDataArray(size);
        }
    };
}
