/*
 * A lazily created singleton that holds preload listeners. Download and video code call
 * notifyReadyRate and notifyFailure with a URL as the id, and every registered listener receives
 * every event, so listeners must filter by id themselves. Because the list is copy-on-write,
 * notifying iterates over a snapshot, and listeners can be added or removed while events are being
 * sent.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreloadListenerRegistry {
    public static final String TAG = "e";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public volatile static PreloadListenerRegistry mInstance;
    public List<PreloadListener> mPreloadListeners = new CopyOnWriteArrayList<>();


    public static PreloadListenerRegistry getInstance() {
        if (mInstance == null) {
            synchronized (PreloadListenerRegistry.class) {
                if (mInstance == null) {
                    mInstance = new PreloadListenerRegistry();
                }
            }
        }
        return mInstance;
    }

    public final synchronized void removeListener(PreloadListener listener) {
        // Only the first entry identical by reference is removed, since equals is not used. An
        // unregistered listener is ignored. addListener accepts duplicates, so each add needs its
        // own remove.
        int remove = -1;
        for (int i = 0, size = mPreloadListeners.size(); i < size; i++) {
            if (listener == mPreloadListeners.get(i)) {
                remove = i;
                break;
            }
        }
        if (remove != -1) {
            mPreloadListeners.remove(remove);
        }
    }

    public final synchronized void addListener(PreloadListener listener) {
        mPreloadListeners.add(listener);
    }

    public final void notifyReadyRate(String unitId, int readyRate) {
        if (mPreloadListeners != null) {
            for (PreloadListener listener : mPreloadListeners) {
                listener.onReadyRate(unitId, readyRate);
            }
        }
    }

    public final void notifyFailure(String unitId, OfferError error) {
        if (mPreloadListeners != null) {
            for (PreloadListener listener : mPreloadListeners) {
                listener.onFailure(unitId, error);
            }
        }
    }

    public interface PreloadListener {
        void onReadyRate(String unitId, int readyRate);
        void onFailure(String unitId, OfferError error);
    }
}
