/*
 * Keeps the promotion images of SelfAdConfig's interstitial and banner items in memory, keyed by
 * image URL. loadNext collects the URLs, claims the ones neither cached nor already being fetched,
 * and fetches them on a new thread. It then waits out URLs that another loadNext is still
 * fetching, so the listener's answer covers every wanted image. shown records the URLs already
 * displayed, which AdConfig2 uses to prefer fresh items. bitmaps is concurrent, so getBitmap takes
 * no lock, while shown and inFlight are guarded by this object's monitor.
 */
package com.tencent.ads.channeltype.spread.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ads.channeltype.spread.image.BitmapLoader;
import com.tencent.ads.channeltype.spread.listener.AdEventListener;
import com.tencent.ads.channeltype.spread.model.SpreadInfo;
import com.tencent.ads.channeltype.sprinkle.data.SelfAdConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images of the self-promotion items, fetched in the background. An item can show once its image
 * is here; shown images go to the back of the queue.
 */
public class AdCacheManager {
    private static AdCacheManager instance;
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    private final HashSet<String> shown = new HashSet<>();
    /**
     * URLs a loader thread has claimed; removing one and calling notifyAll wakes threads waiting
     * for it.
     */
    private final HashSet<String> inFlight = new HashSet<>();

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public Bitmap getBitmap(String imgUrl) {
        return imgUrl == null ? null : bitmaps.get(imgUrl);
    }

    public synchronized void markShown(String imgUrl) {
        shown.add(imgUrl);
    }

    public synchronized boolean wasShown(String imgUrl) {
        return shown.contains(imgUrl);
    }

    /** Fetches, off the main thread, every image not held yet; the listener hears the outcome on the main looper. */
    public void loadNext(final String type, final AdEventListener listener) {
        final List<String> urls = new ArrayList<>();
        final List<String> wanted = new ArrayList<>();
        List<SpreadInfo> items = new ArrayList<>(SelfAdConfig.getInstance().getInterstitials());
        items.addAll(SelfAdConfig.getInstance().getBanners());
        synchronized (this) {
            for (SpreadInfo info : items) {
                String url = info.getImgUrl();
                if (url != null) wanted.add(url);
                // Cached URLs are skipped and inFlight.add returns false for URLs already claimed,
                // so one URL is fetched by at most one thread at a time.
                if (url != null && !bitmaps.containsKey(url) && inFlight.add(url)) urls.add(url);
            }
        }
        new Thread("selfAdImages") {
            @Override
            public void run() {
                int loaded = 0;
                for (String url : urls) {
                    Bitmap bitmap = BitmapLoader.loadBitmap(url);
                    if (bitmap != null) {
                        // A null result is not cached, so the next loadNext tries that URL again.
                        bitmaps.put(url, bitmap);
                        loaded++;
                    }
                    synchronized (AdCacheManager.this) {
                        // Released even when the fetch failed; otherwise a waiting thread would
                        // block on this URL forever.
                        inFlight.remove(url);
                        AdCacheManager.this.notifyAll();
                    }
                }
                if (listener != null) {
                    // The result counts as ready if this thread loaded anything, or if any wanted
                    // image is cached once pending fetches end; e.g. with every image cached
                    // earlier, urls is empty and loaded is 0, but the check below sets ready.
                    boolean ready = loaded > 0;
                    synchronized (AdCacheManager.this) {
                        for (String url : wanted) {
                            // wait releases the monitor so the other loader can remove its URL;
                            // the loop re-checks because notifyAll also fires for other URLs.
                            while (inFlight.contains(url)) {
                                try {
                                    AdCacheManager.this.wait();
                                } catch (InterruptedException e) {
                                    // Keeps the interrupt flag set and stops waiting for this URL,
                                    // which is then judged only by whether it is already cached.
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                            if (bitmaps.containsKey(url)) ready = true;
                        }
                    }
                    final boolean any = ready;
                    // The result is posted to the main thread; with a null listener nothing is
                    // waited for or posted.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (any) listener.onSuccess(type); else listener.onFailed(type, "no image");
                    });
                }
            }
        }.start();
    }

    public void refresh(String type, AdEventListener listener) {
        loadNext(type, listener);
    }
}
