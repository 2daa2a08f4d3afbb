/*
 * Moves values between a map of named form fields and a FormDataObject in both directions. collect
 * reads every field's current value into a new object, and fill pushes an object's values back
 * into the fields. Both methods walk the keys of the shared fields map and cast each entry to
 * FormField, so subclasses must fill that map before either call.
 */
package ru.weltelor.android.utils.library.forms;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class FormBinder
{
    public HashMap fields;
    protected long timestamp;

    public FormBinder()
    {
        this.fields = new HashMap();
        this.timestamp = 0L;
    }

    public abstract List createFieldList();

    public final FormDataObject collect()
    {
        FormDataObject formDataObject = new FormDataObject();
        Iterator it = this.fields.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            // putValue drops the key when the field returns null, so an empty field leaves no
            // entry instead of a null value.
            formDataObject.putValue(key, ((FormField) this.fields.get(key)).getValue());
        }
        return formDataObject;
    }

    public final void fill(FormDataObject formDataObject)
    {
        // A null object changes nothing, so every field keeps its current content.
        if (formDataObject != null)
        {
            Iterator it = this.fields.keySet().iterator();
            while (it.hasNext())
            {
                String key = (String) it.next();
                String value = formDataObject.getValue(key);
                // A key missing from the object clears its field, so fill leaves no stale input
                // behind.
                if (value == null)
                {
                    ((FormField) this.fields.get(key)).clear();
                }
                else
                {
                    ((FormField) this.fields.get(key)).setValue(value);
                }
            }
        }
    }
}
