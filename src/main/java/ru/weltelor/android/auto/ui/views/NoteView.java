/*
 * Compound layout that inflates a note layout into itself and exposes the text of its label. When
 * built from XML, it reads clickable and background values from styled attributes. On Lollipop and
 * later, it replaces its outline provider on each size change with a rectangle matching the new
 * size.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.Styleable;
import ru.weltelor.android.auto.r59.R;

/**
 * Представление заметки
 */
public class NoteView extends LinearLayout {

    private TextView labelView;

    public NoteView(Context context) {
        super(context, null);
        initView();
    }

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // Indices follow the checks below: index 1 holds clickable and index 0 the background
        // resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.NoteView);
        // Установим значение clickable, если это необходимо (индекс 1)
        if (a.hasValue(1)) {
            // Set only when the attribute is present, so the default clickability is otherwise
            // kept.
            setClickable(a.getBoolean(1, false));
        }
        // И динамическое значение ресурса для фона (индекс 0)
        if (a.hasValue(0)) {
            // If the attribute exists but holds no resource, the fallback id 0 is passed.
            setBackgroundResource(a.getResourceId(0, 0));
        }
        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    /**
     * Инициализация вьюшки
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_note, this);
        labelView = (TextView) findViewById(R.id.note_label);
    }

    /**
     * Установка текста примечания
     *
     * @param text текст
     */
    public void setText(String text) {
        labelView.setText(text);
    }

    /**
     * Получение текста примечания
     *
     * @return текст примечания
     */
    public String getText() {
        return labelView.getText().toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new provider is created with the new w and h because the outline stores fixed
            // dimensions and would not follow later resizing.
            setOutlineProvider(new NoteViewOutline(this, w, h));
        }
    }
}
