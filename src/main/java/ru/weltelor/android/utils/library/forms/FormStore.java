/*
 * Builds prefill data for forms and saves entered values back to FormPreferences. collectData
 * starts with the signed-in user's first name and last email. It then adds any non-empty stored
 * values, but only when the preferences carry the current version. saveData writes the listed
 * fields under "key_4_"-prefixed keys and stamps "v" when the version is not current. That makes a
 * first save the step that enables later reads.
 */
package ru.weltelor.android.utils.library.forms;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.utils.library.authorization.model.AuthManager;

public abstract class FormStore
{
    protected FormPreferences preferences;
    protected AuthManager account;

    public FormStore(@NonNull AuthManager account, @NonNull FormPreferences prefStore)
    {
        this.account = account;
        this.preferences = prefStore;
    }

    public abstract FormDataObject loadForm(int formId);

    public abstract void saveForm(int formId, FormDataObject formDataObject);

    public final FormDataObject collectData()
    {
        FormDataObject fdo = new FormDataObject();
        if (this.account.storage.isAuthorized())
        {
            String fio = this.account.getFullName();
            // An empty or null full name becomes "", and putValue stores that "" rather than
            // dropping the key.
            if (TextUtils.isEmpty(fio))
                fio = "";
            else
            {
                // Only the first space-separated word is kept, so "First Last" yields "First".
                String[] fios = fio.split(" ");
                if (fios != null && fios.length > 0)
                    fio = fios[0];
            }
            fdo.putValue("name", fio);
            // If readLastEmail returns null, putValue drops "email" instead of storing null.
            fdo.putValue("email", this.account.storage.readLastEmail());
        }
        FormPreferences prefs = this.preferences;
        List keys = new FormKeys();
        Map formData = new HashMap();
        // Stored values are skipped while the version is stale, so only the account data above is
        // returned.
        if (prefs.isVersionCurrent())
        {
            SharedPreferences storedPrefs = prefs.getPrefs();
            Iterator it = keys.iterator();
            while (it.hasNext())
            {
                String key = (String) it.next();
                // Missing keys default to "" and the isEmpty check filters them out, so blank
                // stored values never reach the result.
                String val = storedPrefs.getString("key_4_" + key, "");
                if (!TextUtils.isEmpty(val))
                    formData.put(key, val);
            }
        }
        // Stored values are applied after the account values, so a stored "name" or "email"
        // replaces the account one when FormKeys lists that key.
        for (Object key : formData.keySet())
            fdo.putValue((String) key, (String) formData.get(key));
        return fdo;
    }

    public final void saveData(FormDataObject formDataObject, List fieldNames)
    {
        if (formDataObject != null)
        {
            FormPreferences fp = this.preferences;
            Map data = formDataObject.getValues();
            // Any mismatch or missing "v" counts as migration, and the current version is then
            // written in the same edit.
            boolean migration = !fp.isVersionCurrent();
            SharedPreferences.Editor prefsEditor = fp.getPrefs().edit();
            if (migration)
                prefsEditor.putInt("v", fp.version);
            Iterator it = fieldNames.iterator();
            String key;
            while (it.hasNext())
            {
                key = (String) it.next();
                // Listed fields absent from the data are removed from storage, so a cleared field
                // does not come back. Keys not in fieldNames are left untouched.
                if (data.containsKey(key))
                    prefsEditor.putString("key_4_" + key, (String) data.get(key));
                else
                    prefsEditor.remove("key_4_" + key);
            }
            // apply commits the edit to memory at once and writes to disk in the background,
            // without returning a success flag.
            prefsEditor.apply();
        }
    }
}
