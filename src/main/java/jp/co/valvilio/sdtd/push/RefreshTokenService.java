/*
 * When Google Play services reports a token refresh, clears the stored GCM token, but only if the
 * manager is initialized and counts the device as registered, so isRegistered turns false. The
 * next register() call then fetches the token again and registers with the server unless the token
 * still matches the last registered one.
 */
package jp.co.valvilio.sdtd.push;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.iid.InstanceIDListenerService;

public class RefreshTokenService extends InstanceIDListenerService {

    private static final String TAG = RefreshTokenService.class.getSimpleName();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Deprecated
    public static boolean tokenRefreshEnabled = false;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Posted to the main looper, so the clearing runs later rather than inside this callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Expire any locally stored token.
                final PushManager pushManager = PushManager.instance;
                if (pushManager instanceof PushManagerImpl) {
                    PushManagerImpl implementation = (PushManagerImpl) pushManager;
                    if (implementation.isRegistered()) {
                        implementation.saveValue(PushManagerImpl.STORED_TOKEN, null);
                    }
                }
            }
        });
    }
}
