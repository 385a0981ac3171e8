/*
 * Application subclass that stores a static reference to itself in onCreate. It lazily creates one
 * Volley request queue and one ImageLoader that shares that queue. MitGridAds posts through
 * addToRequestQueue, and ConnectivityReceiver uses the instance as its Context.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: one Volley queue for the ad requests and an image loader with a memory cache
 * for the ad icons.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so nothing may call it before the Application
        // is created.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue outlives any single
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // LruCache counts entries by default, so at most 20 bitmaps stay in memory and the
            // least recently used one is evicted first.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
