package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public final class DrmSessionManagerHelper {
    public static <T extends ExoMediaCrypto> DrmSessionManager<T> getDummyManager()
    {
        // The cast through the raw type lets one shared instance serve any T; the cast is
        // unchecked.
        return (DrmSessionManager<T>) (DrmSessionManager) DrmSessionManager.a;
    }

    public static void prepare(DrmSessionManager manager)
    {
    }

    public static void release(DrmSessionManager manager)
    {
    }

    /**
     * Always returns null.
     */
    public static DrmSession acquireSession(DrmSessionManager manager, Looper playbackLooper, int trackType)
    {
        return null;
    }
}
