/*
 * Action button field whose layout adds a comment text to the button. The comment shows a fixed
 * string resource with its tail coloured and underlined as a link, and tapping the comment opens
 * the rules page through RulesLinkListener. The button keeps ActionButtonField's behaviour of
 * submitting through the controller.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;

/**
 * Поле звершения добавления и ссылки на правила.
 */
public final class RulesLinkField extends ActionButtonField
{
    public RulesLinkField(Context context)
    {
        super(context);
    }

    protected TextView commentView;

    @Override
    protected final void inflateDefaultLayout()
    {
        final LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the extended layout instead of the base one and, as in the parent, attaches it
        // to this field, so view is the field itself.
        final View root = layoutInflater.inflate(R.layout.field_action_button_ext, this, true);

        this.view = root;

        this.commentView = (TextView) root.findViewById(R.id.control_comment);
        this.actionButton = (Button) root.findViewById(R.id.control_action_button);

        // The button is bound again here because this method replaces the parent's inflation code
        // rather than calling it.
        this.actionButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    protected final void bindListeners()
    {
        final int color = ContextCompat.getColor(this.getContext(), R.color.url_color);
        final String labelText = this.getResources().getString(R.string.add_action);

        final SpannableString string = new SpannableString(labelText);

        // The link span runs from offset 57 to the end of the string, so the string resource must
        // be at least 57 characters long or setSpan throws.
        final int index = 57;   // Начало ссылки в строке

        // Задать цвет слову
        string.setSpan(new ForegroundColorSpan(color), index, labelText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Задать подчеркивание слову
        string.setSpan(new UnderlineSpan(), index, labelText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.commentView.setText(string);
        // The whole comment view is the click target, not just the coloured part.
        this.commentView.setOnClickListener(new RulesLinkListener(this));
    }
}
