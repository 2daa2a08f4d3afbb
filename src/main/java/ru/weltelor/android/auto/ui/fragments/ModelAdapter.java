/*
 * Backs the model list of a ModelsFragment with its own display list, which applyFilter rebuilds
 * from the fragment's chosen models followed by the filter results. getView binds each row: labels
 * of models not chosen are highlighted against the current query, chosen labels are plain, and in
 * checkbox mode the checkbox and row background follow membership in chosen. Filtering runs
 * through ModelFilter, which calls back into applyFilter. ModelItemClickListener and
 * ClearSelectionListener change chosen and then notify this adapter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.app.text.TextHighlighter;
import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.model.objects.NamedValue;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.ViewUtils;

final class ModelAdapter extends BaseAdapter implements Filterable
{
    final ModelsFragment fragment;
    /**
     * Resource id of the theme's selectableItemBackground. It stays 0 if the attribute does not
     * resolve, and getView then sets no background.
     */
    private int selectionBackground;
    /**
     * Lowercased filter text used for highlighting; it starts empty, so nothing is highlighted
     * before the first filter pass.
     */
    private String query;
    private boolean showCheckboxes;
    private Context context;
    /**
     * Package-visible because ModelItemClickListener removes entries from it directly.
     */
    List models;
    private LayoutInflater inflater;
    
    @Override
    public final Object getItem(int n) {
        return this.getModel(n);
    }
    
    public final void applyFilter(final List list, final String query) {
        // Chosen models always come first
        final ArrayList<Model> list2 = new ArrayList<Model>(list);
        // Dropping results that are already chosen keeps each model in the list once. Example:
        // with chosen [A] and results [B, A, C], models becomes [A, B, C].
        list2.removeAll(this.fragment.chosen);
        this.models.clear();
        this.models.addAll(this.fragment.chosen);
        this.models.addAll(list2);
        this.query = query;
        this.notifyDataSetChanged();
    }
    
    private ModelAdapter(ModelsFragment fragment, final Context context, final boolean showCheckboxes) {
        super();
        this.query = "";
        this.fragment = fragment;
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        this.models = new ArrayList();
        this.showCheckboxes = showCheckboxes;
        final Resources.Theme internalTheme = context.getTheme();
        final TypedValue outValue = new TypedValue();
        if (internalTheme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)) {
            this.selectionBackground = outValue.resourceId;
        }
    }
    
    @Override
    public final int getCount() {
        return this.models.size();
    }
    
    public final Model getModel(final int n) {
        return (Model)this.models.get(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        // Ids are row positions, so the same model can get a different id after filtering.
        return (long)n;
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View inflate;
        ModelViewHolder tag;
        // Only a new row is inflated and gets a holder; a recycled row reuses the holder stored in
        // its tag, with no further findViewById.
        if (view == null) {
            inflate = this.inflater.inflate(R.layout.item_model, viewGroup, false);
            tag = new ModelViewHolder(this, (byte)0);
            tag.title = (TextView)inflate.findViewById(R.id.model_main);
            tag.checkBox = (CheckBox)inflate.findViewById(R.id.model_checkbox);
            inflate.setTag((Object)tag);
        }
        else {
            inflate = view;
            tag = (ModelViewHolder)view.getTag();
        }
        final NamedValue model = this.getModel(n);
        // Chosen models stay listed even when they do not match the query, so their labels are
        // shown without highlighting.
        if (!this.fragment.chosen.contains(model)) {
            tag.title.setText(TextHighlighter.highlight(model.label, this.query, ContextCompat.getColor(this.fragment.getContext(), R.color.basic_text_selection)));
        }
        else {
            tag.title.setText((CharSequence)model.label);
        }
        if (this.showCheckboxes) {
            tag.checkBox.setVisibility(View.VISIBLE);
            final boolean contains = this.fragment.chosen.contains(model);
            tag.checkBox.setChecked(contains);
            int n2;
            if (contains) {
                n2 = R.drawable.item_checked;
            }
            else {
                n2 = this.selectionBackground;
            }
            // An id of 0 means the theme attribute did not resolve; the background is then left
            // unchanged, so a recycled row keeps whatever background it had.
            if (n2 > 0) {
                ViewUtils.setBackground(inflate, ContextCompat.getDrawable(this.context, n2));
            }
        }
        else {
            // GONE, so the checkbox takes no space.
            tag.checkBox.setVisibility(View.GONE);
        }
        return inflate;
    }
    
    @Override
    public final Filter getFilter() {
        // Each call returns a new filter, which reads the fragment's full model list rather than
        // this adapter's list.
        return new ModelFilter(this);
    }
    
    ModelAdapter(final ModelsFragment modelsFragment, final Context context, final boolean b, final byte b2) {
        this(modelsFragment, context, b);
    }
}
