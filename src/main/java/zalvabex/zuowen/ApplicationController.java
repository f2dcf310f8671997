/*
 * Keeps the running Application as a static instance and lazily builds one Volley request queue
 * and one image loader for the app's adapters. The loader is built around whatever requestQueue
 * holds at that moment, so initRequestQueue has to run before initImageLoader. Until each has run,
 * its field and getter give null.
 */
package zalvabex.zuowen;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue and image loader that the lists share.
 */
public class ApplicationController extends Application {
    public static ApplicationController instance;
    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public void initRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
    }

    public void initImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // Holds at most 20 bitmaps, counted by entry because sizeOf is not overridden; the
                // least recently used bitmap is dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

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
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
