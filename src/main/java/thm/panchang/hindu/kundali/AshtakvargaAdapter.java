/*
 * ListView adapter whose data is one list of integers per row. getView looks up the row's label in
 * the planet_names string array by position. It then delegates to the static bindVargaRow, which
 * other classes in this package can also call to fill a row_varga layout.
 */
package thm.panchang.hindu.kundali;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import thm.panchang.hindu.R;

/**
 * Ashtakvarga rows: a planet (Sun .. Saturn) and its 12 bindu counts, Aries to Pisces.
 */
public class AshtakvargaAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ArrayList<Integer>> rows;
    private final String[] names;

    public AshtakvargaAdapter(Context context, ArrayList<ArrayList<Integer>> rows) {
        this.context = context;
        this.rows = rows;
        names = context.getResources().getStringArray(R.array.planet_names);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // planet_names needs at least as many entries as there are rows, or names[position] throws
        // ArrayIndexOutOfBoundsException.
        return bindVargaRow(context, convertView, parent, names[position], rows.get(position));
    }

    /** Fills a row_varga row with a name and its bindus. */
    static View bindVargaRow(Context context, View row, ViewGroup parent, String name, ArrayList<Integer> bindus) {
        // A recycled row is reused as is, and only its two texts are reset. TextUtils.join puts
        // single spaces between the counts, so [3, 5, 4] shows as "3 5 4", and an empty list gives
        // an empty string.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_varga, parent, false);
        }
        ((TextView) row.findViewById(R.id.txt_varga_name)).setText(name);
        ((TextView) row.findViewById(R.id.txt_varga_bindus)).setText(TextUtils.join(" ", bindus));
        return row;
    }
}
