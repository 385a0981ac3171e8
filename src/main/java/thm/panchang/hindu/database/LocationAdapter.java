/*
 * Adapter that shows each LocationModel as one text row of its LO, ST and CO values, using the
 * platform simple_list_item_1 layout. It tags each row with its model, so a tap handler can read
 * the picked city from the view.
 */
package thm.panchang.hindu.database;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * City rows, "city, state, country"; each row's tag is its LocationModel.
 */
public class LocationAdapter extends ArrayAdapter<LocationModel> {

    public LocationAdapter(Context context, ArrayList<LocationModel> locations) {
        super(context, android.R.layout.simple_list_item_1, locations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and sets toString text, which is then replaced.
        // The cast holds because simple_list_item_1 is a single TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        LocationModel item = getItem(position);
        row.setText(item.getLO() + ", " + item.getST() + ", " + item.getCO());
        row.setTag(item);
        return row;
    }
}
