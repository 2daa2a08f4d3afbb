/*
 * Inflates the feedback form into this layout and keeps its child views. submit checks that the
 * message is not blank, then asks an optional GalleryValidator about the photos, then builds a
 * FeedbackRequest from the text fields. It passes that request to an optional
 * PostFeedbackExecutor. The validator, toast limiter and executor are set from outside and may
 * each be null. A missing validator skips the photo check, a missing limiter shows the toast
 * directly, and a missing executor means nothing is sent.
 */
package ru.weltelor.android.utils.library.mcc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.weltelor.android.utils.library.R;
import ru.weltelor.android.utils.library.RateLimiter;
import ru.weltelor.android.utils.library.mcc.api.requests.FeedbackRequest;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryView;

/**
 * Feedback form: name, e-mail, phone, message and photos. submit checks the message and the
 * photos, then hands a FeedbackRequest to the executor.
 */
public final class FeedbackView extends LinearLayout
{
    private EditText name;
    private EditText email;
    private EditText phone;
    private EditText description;
    private LinearGalleryView gallery;
    private TextView galleryMessage;
    private PostFeedbackExecutor executor;
    private GalleryValidator validator;
    private RateLimiter toastLimiter;

    public FeedbackView(Context context)
    {
        this(context, null);
    }

    public FeedbackView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the form's views become children of this layout; the
        // findViewById calls below rely on that. Each id must match the cast type.
        LayoutInflater.from(context).inflate(R.layout.mcc_feedback_form, this, true);
        this.name = (EditText) findViewById(R.id.feedback_name);
        this.email = (EditText) findViewById(R.id.feedback_email);
        this.phone = (EditText) findViewById(R.id.feedback_phone);
        this.description = (EditText) findViewById(R.id.feedback_desc);
        this.gallery = (LinearGalleryView) findViewById(R.id.feedback_gallery);
        this.galleryMessage = (TextView) findViewById(R.id.feedback_gallery_message);
    }

    public final EditText getName()
    {
        return this.name;
    }

    public final EditText getEmail()
    {
        return this.email;
    }

    public final EditText getPhone()
    {
        return this.phone;
    }

    public final EditText getDescription()
    {
        return this.description;
    }

    public final LinearGalleryView getGallery()
    {
        return this.gallery;
    }

    public final TextView getGalleryMessage()
    {
        return this.galleryMessage;
    }

    public final void setPostFeedbackExecutor(PostFeedbackExecutor executor)
    {
        this.executor = executor;
    }

    public final void setGalleryValidator(GalleryValidator validator)
    {
        this.validator = validator;
    }

    public final void setToastLimiter(RateLimiter toastLimiter)
    {
        this.toastLimiter = toastLimiter;
    }

    public final void submit()
    {
        // Trimming makes a message of only spaces count as empty: "   " shows the error on the
        // field, moves focus there and stops before any request is built.
        if (TextUtils.isEmpty(this.description.getText().toString().trim()))
        {
            this.description.setError(getContext().getString(R.string.feedback_desc_empty));
            this.description.requestFocus();
            return;
        }
        // With no validator set, the photo count is not checked at all.
        if (this.validator != null && !this.validator.hasEnoughPhotos())
        {
            Toast toast = Toast.makeText(getContext(), this.validator.getIncorrectPhotosCountMessage(), Toast.LENGTH_LONG);
            // When a limiter is set, the toast goes through it instead of being shown at once.
            if (this.toastLimiter != null)
                this.toastLimiter.show(toast, 0);
            else
                toast.show();
            return;
        }
        // Name, e-mail and phone are copied as typed, with no check, so they may be empty. The
        // message is copied untrimmed, even though the check above trimmed it.
        FeedbackRequest request = new FeedbackRequest();
        request.name = this.name.getText().toString();
        request.email = this.email.getText().toString();
        request.phone = this.phone.getText().toString();
        request.desc = this.description.getText().toString();
        if (this.executor != null)
            this.executor.postFeedback(request);
    }

    /**
     * Only the four text fields are reset; the gallery and any error shown on the message field
     * are left as they are.
     */
    public final void clear()
    {
        this.name.setText("");
        this.email.setText("");
        this.phone.setText("");
        this.description.setText("");
    }
}
