/*
 * Feeds an expandable list from a three-level list in which data[group][child] holds one
 * contributor's bindus for one planet. Group and child counts come straight from the list sizes.
 * Group titles and contributor labels are both read from the planet_names array, and
 * AshtakvargaAdapter.bindVargaRow builds each child row.
 */
package thm.panchang.hindu.kundali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import thm.panchang.hindu.R;

/**
 * Prastharashtakvarga: a group per planet (Sun .. Saturn), a row per contributor (Sun .. Saturn,
 * then the ascendant) with its 12 bindus.
 */
public class PrastharasVargaExapanAdptr extends BaseExpandableListAdapter {

    /**
     * The planet_names index used to label every contributor row after the seven planets.
     */
    private static final int ASCENDANT = 9;

    private final Context context;
    /**
     * names[groupPosition] labels each group, so names needs at least as many entries as data has
     * groups.
     */
    private final ArrayList<ArrayList<ArrayList<Integer>>> data;
    private final String[] names;

    public PrastharasVargaExapanAdptr(Context context, ArrayList<ArrayList<ArrayList<Integer>>> data) {
        this.context = context;
        this.data = data;
        names = context.getResources().getStringArray(R.array.planet_names);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions. hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(names[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children 0 to 6 take the planet name at their own index. Any child from 7 on gets
        // names[9], so child 7 reads names[9].
        String contributor = names[childPosition < 7 ? childPosition : ASCENDANT];
        return AshtakvargaAdapter.bindVargaRow(context, convertView, parent, contributor,
                data.get(groupPosition).get(childPosition));
    }

    /**
     * The rows only display values; no child takes a selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
