/*
 * Base view for one form field. It holds a name used as the value key, a label, a required flag
 * and the current value, inside an inflated layout with a label, a required star and a control
 * container. The constructor inflates the layout and then calls bindListeners. setValue is the
 * path from the UI: it stores the value, recomputes the invalid flag, redraws through
 * updateValueView, then reports the value, encoded by getValueBinder, to onValueChangedListener.
 * Subclasses supply the redraw, the listener binding and the converter.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.model.forms.FormCallbacks;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;

public abstract class FieldView extends LinearLayout implements ValueBinderProvider {
    protected String name = "";
    protected String label = "";
    protected Object value;
    protected boolean important = false;
    protected boolean dependsResolved = true;
    protected boolean showInvalid = false; // показывать как некорректное
    protected View view, starView;
    protected ActionHandler onValueChangedListener = null;
    protected TextView labelView;
    protected FrameLayout controlContainer;
    protected FormCallbacks controller; // связка с формой для подхвата событий изнутри филда
    protected FieldListener dialogController;

    protected FieldView(Context context) {
        super(context);
        // Both calls run inside the superclass constructor, before any subclass constructor body,
        // so overrides see subclass fields that the subclass has not yet assigned. The layout must
        // exist before bindListeners touches its views.
        inflateDefaultLayout();
        bindListeners();
    }

    public FormCallbacks getController() {
        return controller;
    }

    public void setController(FormCallbacks controller) {
        this.controller = controller;
    }

    public boolean isValid() {
        // Examples: required with value "" gives false; not required with null gives true.
        if (!getImportant() || !isEmpty()) { // не обязательное поле ИЛИ поле с каким-то значением
            return true;
        }
        return false;
    }

    /**
     * Имеет ли поле значение в смысле заполненности.
     *
     * @return значение поля пустое
     */
    public boolean isEmpty() {
        // Only null and the exact empty string count as empty; a string of spaces or any other
        // object counts as filled.
        return value == null || value instanceof String && ((String) value).equals("");
    }

    /**
     * Получить название, которое используется как ключ значения поля.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Напрямую установка значения.
     */
    protected void setValueInternal(Object value) {
        this.value = value;
    }

    /**
     * Метод, вызываемый для того, чтобы установить новое значение, а также сигнализировать форме о том, что надо поменять значение из ui.
     */
    public void setValue(Object value) {
        setValueInternal(value);
        // Validity is recomputed before the redraw so that the star and hint colours match the new
        // value, and the listener hears the state before the encoded value.
        setShowInvalid(!isValid());
        updateValueView();
        notifyValueChanged();
    }

    /**
     * Значение в текущем виде.
     */
    public Object getValue() {
        return value;
    }

    public void setImportant(boolean important) {
        this.important = important;
        updateStarVisibility();
    }

    public boolean getImportant() {
        return important;
    }

    public final boolean isShowInvalid() {
        return showInvalid;
    }

    public void setShowInvalid(boolean showInvalid) {
        // The star is redrawn only on an actual change, but the listener is told the current state
        // on every call, even when nothing changed.
        if (this.showInvalid != showInvalid) {
            this.showInvalid = showInvalid;
            updateStarVisibility();
        }
        // сигналим обработчику изменений состояний
        if (onValueChangedListener != null) {
            onValueChangedListener.onStateChanged(getName(), this.showInvalid, false);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Зависит ли это поле от других полей формы.
     *
     * @param resolved True, если значение поля от, от которого зависит текущее, установлено и с другой стороны, вышестоящее, то же
     */
    public void setDependsResolved(boolean resolved) {
        // Despite its name, this is true when the resolved flag actually changes; only then is the
        // view redrawn.
        boolean wasDependsResolved = dependsResolved != resolved;
        dependsResolved = resolved;
        if (wasDependsResolved) {
            updateValueView();
        }
    }

    protected abstract void bindListeners();

    protected abstract void updateValueView();

    protected void inflateDefaultLayout() {
        inflateLayout(1);
    }

    protected void inflateLayout(int layoutMode) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 0 — горизонтальная разметка, 1 — обычная
        int resource = 0;
        switch (layoutMode) {
            case 0:
                resource = R.layout.field_horizontal_item;
                break;
            case 1:
                resource = R.layout.field_item;
                break;
        }
        // Because attachToRoot is true, inflate returns this FieldView itself, and the lookups
        // below search the children just attached.
        view = inflater.inflate(resource, this, true);
        view.setBackgroundResource(getSelectableItemBackground());
        setLayoutParams(getMatchParentLayoutParams());

        labelView = (TextView) view.findViewById(R.id.field_label_text);
        starView = view.findViewById(R.id.field_star);
        controlContainer = (FrameLayout) view.findViewById(R.id.control_container);
    }

    protected int getSelectableItemBackground() {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // Resolves the theme's selectableItemBackground attribute, following references. If the
        // theme lacks it, the result is 0, and setBackgroundResource treats 0 as no background.
        boolean wasResolved = theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        int backgroundId = 0;
        if (wasResolved) {
            backgroundId = outValue.resourceId;
        }
        return backgroundId;
    }

    protected ViewGroup.LayoutParams getMatchParentLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected void updateIndicators() {
        updateStarVisibility();
    }

    protected void updateStarVisibility() {
        // The star reflects only the required flag; validity colouring is added by subclasses that
        // override this method.
        boolean showStar = important;
        if (starView != null) {
            starView.setVisibility(showStar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Сообщает слушателю закодированное значение поля.
     */
    protected void notifyValueChanged() {
        if (onValueChangedListener != null) {
            // The converter is fetched on each call, so a subclass binder created lazily is built
            // at the first notification.
            Converter valueBinder = getValueBinder();
            onValueChangedListener.onTextChanged(getName(), valueBinder.encode(value));
        }
    }

    public ActionHandler getOnValueChangedListener() {
        return onValueChangedListener;
    }

    public void setOnValueChangedListener(ActionHandler onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public void setDialogController(FieldListener dialogController) {
        this.dialogController = dialogController;
    }

    /* Создание связанного диалога, который вызывается по нажатию на текущее поле. По умолчанию предполагается, что связи нет, возвращаем null. */

    public DialogFragment createDialog() {
        return null;
    }
}
