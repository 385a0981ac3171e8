/*
 * Lists saved kundali records, splitting each record's slash-separated kundali string into fields
 * for the two text lines of a row. The adapter works on the caller's own list, so a row the screen
 * removes and a filter result both change that same list. A full copy is the source for searches:
 * filtering scans it, then replaces the shown rows in place. A second copy records what was shown
 * last, and onAttachedToRecyclerView compares the two to drop rows the screen has removed from the
 * full copy as well.
 */
package thm.panchang.hindu.kundali;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import thm.panchang.hindu.database.SQLData;

/**
 * Saved kundali rows: the name, then date, time and city. It shows the very list it is handed and
 * filters that list in place, by lower-cased name, from a full copy it keeps, so the screen's
 * positions index what is shown.
 */
public class OpenKundaliAdapter extends RecyclerView.Adapter<OpenKundaliAdapter.KundaliHolder> implements Filterable {

    private final Context context;
    /**
     * The caller's list itself, not a copy. publishResults clears and refills it, so the screen's
     * own list always matches the rows on display.
     */
    private final ArrayList<SQLData> shown;
    /**
     * Every record still present. Each search scans this list, never the shown one.
     */
    private final ArrayList<SQLData> all;
    /**
     * What was shown after the last filter or attach. The gap between it and shown is what the
     * screen has removed since then.
     */
    private final ArrayList<SQLData> lastShown;
    private final KundaliInterface kundaliInterface;
    private final RecyclerView recyclerView;
    private final TextView noDataFound;

    public OpenKundaliAdapter(Context context, ArrayList<SQLData> list, KundaliInterface kundaliInterface,
                              RecyclerView recyclerView, TextView noDataFound) {
        this.context = context;
        this.shown = list;
        this.all = new ArrayList<>(list);
        this.lastShown = new ArrayList<>(list);
        this.kundaliInterface = kundaliInterface;
        this.recyclerView = recyclerView;
        this.noDataFound = noDataFound;
    }

    @Override
    public KundaliHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KundaliHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(KundaliHolder holder, int position) {
        // name/date/time/geoId/lat/long/city/state/country/gender
        String[] fields = shown.get(position).getKundaliData().split("/");
        // The second line shows date and time, fields 1 and 2, and city, field 6, separated by two
        // spaces each.
        holder.name.setText(fields[0]);
        holder.details.setText(fields[1] + "  " + fields[2] + "  " + fields[6]);
    }

    /**
     * The screen sets the adapter again after it removes a row from the shown list; that row
     * leaves the full copy too, so a later search doesn't bring it back.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        // Example: lastShown {A,B} and shown {B} after the screen removed A. lastShown becomes
        // {A}, A leaves all, then lastShown is reset to {B}. On the first attach both lists match,
        // so nothing leaves all.
        lastShown.removeAll(shown);
        all.removeAll(lastShown);
        lastShown.clear();
        lastShown.addAll(shown);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Runs off the main thread and reads only all. It matches the lower-cased part
                // before the first slash against the query exactly as passed in.
                ArrayList<SQLData> matches = new ArrayList<>();
                for (SQLData data : all) {
                    if (data.getKundaliData().split("/")[0].toLowerCase().contains(query)) {
                        matches.add(data);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the main thread and refills shown in place, so positions the screen uses
                // index the filtered rows.
                shown.clear();
                shown.addAll((ArrayList<SQLData>) results.values);
                // Resetting lastShown here means a later attach drops only rows removed after this
                // filter.
                lastShown.clear();
                lastShown.addAll(shown);
                // The no-data text shows only when the filter matched nothing.
                noDataFound.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        };
    }

    static class KundaliHolder extends RecyclerView.ViewHolder {
        final TextView name, details;

        KundaliHolder(View row) {
            super(row);
            name = row.findViewById(android.R.id.text1);
            details = row.findViewById(android.R.id.text2);
        }
    }
}
