/*
 * Fills one grid cell per ad entry with the app icon, loaded by Volley's shared image loader from
 * the entry's icon URL, and the app name. Cells are recycled through a holder kept in the row's
 * tag, so the layout is inflated and its views looked up only when no recycled row is passed in.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import thm.panchang.hindu.R;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet>{

    Context context;
    ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();
    private int layoutResourceId;

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data){
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null)
        {
            // The context must be an Activity, because this cast throws ClassCastException
            // otherwise; both callers shown pass one.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.appIcon = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.txtGridAppName = (TextView) row.findViewById(R.id.txt_grid_appname);
            // A marquee set on this TextView in the layout scrolls only while the view is
            // selected.
            holder.txtGridAppName.setSelected(true);
            row.setTag(holder);
        }
        else
        {
            holder = (RecordHolder) row.getTag();
        }

        AdsDataGetSet item = data.get(position);

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        Log.e("TAG","url"+item.getApp_icon());

        // On a recycled cell, a new URL replaces the earlier image request, so the cell does not
        // keep the icon of the entry it showed before.
        holder.appIcon.setImageUrl(item.getApp_icon(), imageLoader);

        holder.txtGridAppName.setText(item.getApp_name());

        return row;
    }
    private class RecordHolder
    {
        NetworkImageView appIcon;
        TextView txtGridAppName;
    }
}
