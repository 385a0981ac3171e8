/*
 * Binds each Planets entry, in list order, to one row. The name is looked up by the planet's id
 * rather than its position. The sign and nakshatra names come from string arrays read once in the
 * constructor.
 */
package thm.panchang.hindu.kundali;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import thm.panchang.hindu.R;

/**
 * The planet list of the lagna chart: name, sign and degree, nakshatra, pada, and R for
 * retrograde, C for combust.
 */
public class PlanetsAdapter extends RecyclerView.Adapter<PlanetsAdapter.PlanetHolder> {

    private final Activity activity;
    private final ArrayList<String> names;
    private final ArrayList<Planets> planets;
    private final String[] signs;
    private final String[] nakshatras;

    public PlanetsAdapter(Activity activity, ArrayList<String> names, ArrayList<Planets> planets) {
        this.activity = activity;
        // Indexed by planet id, so it needs an entry for every id present in planets.
        this.names = names;
        this.planets = planets;
        signs = activity.getResources().getStringArray(R.array.sign_names);
        nakshatras = activity.getResources().getStringArray(R.array.nakshatra_names);
    }

    @Override
    public PlanetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanetHolder(LayoutInflater.from(activity).inflate(R.layout.row_planet, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanetHolder holder, int position) {
        Planets planet = planets.get(position);
        double longitude = planet.getLongitude();
        // Whole minutes into the current sign. Example: longitude 75.5 gives 15.5 × 60 = 930
        // minutes. The sign index is (int)(75.5/30) % 12 = 2, so the text reads signs[2] 15°30'.
        int minutes = (int) Math.floor((longitude % 30) * 60);
        holder.name.setText(names.get(planet.getId()));
        // Locale.US keeps ASCII digits whatever the device locale is, and %02d pads the minutes to
        // two places.
        holder.sign.setText(String.format(Locale.US, "%s %d°%02d'", signs[(int) (longitude / 30) % 12],
                minutes / 60, minutes % 60));
        // The nakshatra id counts from 1, so id 1 reads the first array entry.
        holder.nakshatra.setText(nakshatras[planet.getNakshtraId() - 1]);
        holder.pada.setText(activity.getString(R.string.pada, planet.getPada()));
        // Empty when neither flag is set, RC when both are set.
        holder.marks.setText((planet.isIsretrograde() ? "R" : "") + (planet.isIscombusted() ? "C" : ""));
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }

    static class PlanetHolder extends RecyclerView.ViewHolder {
        final TextView name, sign, nakshatra, pada, marks;

        PlanetHolder(View row) {
            super(row);
            name = row.findViewById(R.id.txt_planet_name);
            sign = row.findViewById(R.id.txt_planet_sign);
            nakshatra = row.findViewById(R.id.txt_planet_nakshatra);
            pada = row.findViewById(R.id.txt_planet_pada);
            marks = row.findViewById(R.id.txt_planet_marks);
        }
    }
}
