/*
 * Turns a list of Stat records into a flat ListView list with three row kinds: group headers,
 * ordinary categories and standalone counter rows placed at the end. setStats filters the stats
 * through the StatConverter and groups the converted items by root rubric, in the order each
 * rubric is first seen. A group with several items becomes a header followed by its items. A group
 * with one item whose title has no subrubric becomes a CounterItem in the bottom section. getView
 * inflates one layout per row type and reuses convertView through a ViewHolder tag.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.model.objects.Stat;
import ru.weltelor.android.auto.r59.R;

/**
 * Адаптер рубрик. Поддерживает иерархию.
 */
public final class CategoriesAdapter extends BaseAdapter {

    /**
     * A mixed list of CategoryItem, HeaderItem and CounterItem; the runtime subclass decides the
     * row layout.
     */
    protected List items;

    private Context context;
    /**
     * Decides which Stat records appear and how each one becomes a CategoryItem.
     */
    private StatConverter converter;

    public CategoriesAdapter(Context context, StatConverter converter) {
        this.context = context;
        this.converter = converter;
        items = new ArrayList();
    }

    public final List getItems() {
        // Returns the live list, not a copy; edits made through it bypass notifyDataSetChanged.
        return items;
    }

    /**
     * Установка списка рубрик по статистике.
     */
    public final void setStats(final List stats) {

        // Replaces rather than appends: earlier rows are discarded before the list is regrouped.
        items.clear();

        // Группируем рубрики по корневой категории
        LinkedHashMap map = new LinkedHashMap();

        // 1. Выстраиваем статистику в карту map: ключ - корневая категория, значение - список элементов (дочерние категории)
        for (Object stat1 : stats) {
            Stat stat = (Stat) stat1;

            if (converter.accepts(stat)) {

                // The root rubric is the grouping key. The LinkedHashMap keeps groups in the order
                // their first stat appears.
                String key = CatalogReference.getRubric(stat.rubric);

                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList());
                }

                ((List) map.get(key)).add(converter.toCategoryItem(stat));
            }
        }

        // 2. Выделяем группы из одной рубрики, у которой нет дочерней рубрики.
        // Такие рубрики не заголовки, а перечисления в нижней части списка
        ArrayList bottomRubrics = new ArrayList();

        for (Object aMap : map.keySet()) {
            String categoryKey = (String) aMap;
            List categoryList = (List) map.get(categoryKey);

            // Each list holds at least one item, because a key is only put just before an item is
            // added to it. Example: group A has two items and group B has one item with no
            // subrubric, so the rows become header A, A1, A2, then counter B.
            if (categoryList.size() <= 1 && TextUtils.isEmpty(CatalogReference.getSubrubric(((CategoryItem) categoryList.get(0)).title))) {
                // The CounterItem copy moves the row to view type 2 without changing its title or
                // counts.
                bottomRubrics.add(new CounterItem((CategoryItem) categoryList.get(0)));
            }

            else {
                // 3. Для прочих групп добавляем заголовок
                items.add(new HeaderItem(categoryKey));

                // 4. Добавляем список соответствующих рубрик
                items.addAll(categoryList);
            }
        }

        // 5. Добавляем в конец списка одиночные рубрики без дочерней рубрики
        items.addAll(bottomRubrics);

        // Must follow the rebuild so that the ListView queries the counts and views again.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(final int position) {

        // HeaderItem and CounterItem are tested before falling back to type 0, because both are
        // also CategoryItem.
        CategoryItem item = (CategoryItem) items.get(position);

        if (item instanceof HeaderItem) {
            return 1;
        }
        else if (item instanceof CounterItem) {
            return 2;
        }
        else {
            return 0;
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover the values 0, 1 and 2 returned by getItemViewType, so that the ListView keeps
        // a separate recycling pool for each type.
        return 3;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever setStats rebuilds the list.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View view;
        ViewHolder holder;

        // The ListView hands back a convertView of the same view type as this position, so its
        // ViewHolder tag matches the layout inflated below.
        switch (getItemViewType(position)) {

            // Обычная рубрика
            case 0:

                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.count = (TextView) view.findViewById(R.id.count);
                    view.setTag(holder);
                }
                else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                CategoryItem item = (CategoryItem) getItem(position);
                holder.title.setText(App.getConfigHolder().getTitle(item.title));
                // Plain rows and counter rows share the same count formatting.
                holder.count.setText(buildCountText(item.count, item.total));
                break;

            // Заголовок
            case 1:

                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_rubric_header, parent, false);

                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.title);

                    // Even with a null listener, setOnClickListener marks the view clickable, so a
                    // header consumes taps instead of passing them to the list's item-click
                    // handling.
                    view.setOnClickListener(null);

                    view.setTag(holder);
                }
                else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                HeaderItem headerItem = (HeaderItem) getItem(position);
                holder.title.setText(App.getConfigHolder().getTitle(headerItem.title));
                break;

            // дополнительные рубрики
            case 2:

                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category_counter, parent, false);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.count = (TextView) view.findViewById(R.id.count);
                    view.setTag(holder);
                }
                else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                CategoryItem counterItem = (CategoryItem) getItem(position);
                holder.title.setText(App.getConfigHolder().getTitle(counterItem.title));
                holder.count.setText(buildCountText(counterItem.count, counterItem.total));
                break;

            default:
                // Reached only if getItemViewType returns a type that has no case here.
                throw new IllegalArgumentException("CategoriesAdapter: Unknown type of view");
        }

        return view;
    }

    /**
     * Example: count 3 and total 10 give "3/10" with "3" coloured green. Count 0 gives just "10".
     * A negative count such as -1 gives "-1/10" with no colour, because the span is applied only
     * when the count is positive.
     */
    private Spannable buildCountText(final long count, final long total) {
        Spannable countText;

        if (count == 0) {
            countText = new SpannableString(String.valueOf(total));
        }
        else {
            String sCount = String.valueOf(count);
            final String sTotal = String.valueOf(total);

            countText = new SpannableString(sCount + "/" + sTotal);
            int length = sCount.length();
            if (count > 0) {
                countText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.basic_green)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return countText;
    }
}
