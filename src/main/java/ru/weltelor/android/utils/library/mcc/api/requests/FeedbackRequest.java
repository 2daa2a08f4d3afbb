/*
 * Holds a feedback form and turns it into form parameters: MccController.setRequest builds a
 * posted MccCall with the action from getAction, and addTo copies every field into it as text.
 */
package ru.weltelor.android.utils.library.mcc.api.requests;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.mcc.api.request.MccRequest;

/**
 * Feedback form: contacts, text, the sender's state and the keys of photos uploaded in session
 * uuid.
 */
public final class FeedbackRequest extends MccRequest
{
    public String name = "";
    public String email = "";
    public String phone = "";
    public String desc = "";
    public boolean authorized;
    public String token = "";
    public int source;
    public String deviceInfo = "";
    public String uuid = "";
    public String[] fileKeys = new String[0];

    @Override
    public final String getAction()
    {
        return "Feedback";
    }

    @Override
    public final void addTo(BaseRequest call)
    {
        call.addFormParam("name", this.name);
        call.addFormParam("email", this.email);
        call.addFormParam("phone", this.phone);
        call.addFormParam("desc", this.desc);
        // Non-text fields become text: authorized as "1" or "0", and source as a decimal number,
        // so 3 is sent as "3".
        call.addFormParam("authorized", this.authorized ? "1" : "0");
        call.addFormParam("token", this.token);
        call.addFormParam("source", String.valueOf(this.source));
        call.addFormParam("deviceInfo", this.deviceInfo);
        call.addFormParam("uuid", this.uuid);
        // One fileKeys[] entry is added per key, so two uploaded photos give two entries and an
        // empty array sends none.
        for (String key : this.fileKeys)
            call.addFormParam("fileKeys[]", key);
    }
}
