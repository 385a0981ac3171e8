/*
 * Reports whether any network the system lists is in the CONNECTED state, and shows a short toast
 * when none is.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

public class ConnectionDetector {
	private Activity _context;

	public ConnectionDetector(Activity context) {
    this._context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

			// The toast is posted to the main looper so the check can run from a background
			// thread. When there is no connectivity service, the method returns false without a
			// toast.
			new Handler(_context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_context,"No Internet Connection", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return false;
	}
}
