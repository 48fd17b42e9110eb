package io.karte.android.tracker.inappmessaging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.karte.android.tracker.KRLog;
import io.karte.android.tracker.R;
import io.karte.android.tracker.Tracker;
import io.karte.android.tracker.TrackerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the in-app messages that come back in a tracking response: an overlay WebView laid over
 * the current activity (view id R.id.karte_overlay_view) loads the overlay page and takes each
 * message from the presenter's queue. The page reports through the "KarteTrackerJsBridge"
 * interface; the overlay goes away once every message it opened has closed.
 */
public class InAppMessagingManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Karte.IAMManager";
    private final Tracker tracker;
    private final TrackerConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity currentActivity;
    private InAppMessagingPresenter presenter;

    public InAppMessagingManager(Application app, Tracker tracker, TrackerConfig config) {
        this.tracker = tracker;
        this.config = config;
    }

    /**
     * Queues the messages of a response for display; a response with none to show does nothing.
     */
    public void handleResponse(JSONObject response, JSONObject requestBody) {
        final MessageModel message;
        try {
            message = new MessageModel(response, requestBody);
            if (!message.hasDisplayableMessages()) {
                return;
            }
        } catch (JSONException e) {
            KRLog.warn(TAG, "Unreadable messages in the response", e);
            return;
        }
        mainHandler.post(() -> show(message));
    }

    private void show(MessageModel message) {
        if (currentActivity == null) {
            KRLog.debug(TAG, "No activity to show the message on");
            return;
        }
        if (presenter == null) {
            Overlay overlay = new Overlay(currentActivity);
            presenter = new InAppMessagingPresenter(overlay, overlay.webView);
            presenter.setDestroyListener(() -> presenter = null);
        }
        presenter.enqueueMessage(message);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (presenter != null) {
            presenter.destroy();
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The overlay window on an activity's content: it holds the message WebView.
     */
    private final class Overlay extends FrameLayout implements InAppMessagingPresenter.View {
        final MessageWebView webView;
        private final Activity activity;

        Overlay(Activity activity) {
            super(activity);
            this.activity = activity;
            setId(R.id.karte_overlay_view);
            webView = new MessageWebView(activity);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        @Override
        public void setPresenter(InAppMessagingPresenter presenter) {
        }

        @Override
        public void start() {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void stop() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            webView.destroy();
        }
    }

    /**
     * The page that draws the messages. Once the page says it is initialized, each queued
     * message is handed to it, base64-encoded.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
    private final class MessageWebView extends WebView
            implements MessageModel.MessageView, TrackerJsMessageReceiver {
        private MessageModel.MessageAdapter adapter;
        private boolean ready;

        MessageWebView(Context context) {
            super(context);
            getSettings().setJavaScriptEnabled(true);
            setBackgroundColor(0);
            addJavascriptInterface(new TrackerJsBridge(this), "KarteTrackerJsBridge");
            setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (TrackerJsCallback.isCallbackUrl(url)) {
                        return true;
                    }
                    openUrl(url);
                    return true;
                }
            });
            loadUrl(config.getOverlayEndpoint() + "?app_key=" + tracker.getAppKey());
        }

        @Override
        public void setAdapter(MessageModel.MessageAdapter messageAdapter) {
            adapter = messageAdapter;
        }

        @Override
        public void show() {
            if (!ready || adapter == null) {
                return;
            }
            String data;
            while ((data = adapter.nextMessageData()) != null) {
                evaluateJavascript("tracker.handleResponseData('" + data + "');", null);
            }
        }

        @Override
        public void receiveMessage(String name, String data) {
            try {
                JSONObject values = data == null ? new JSONObject() : new JSONObject(data);
                switch (name) {
                    case "state_changed":
                        ready = TrackerJsState.toCode(values.getString("state")) == 1;
                        show();
                        break;
                    case "event":
                        tracker.track(values.getString("event_name"),
                                values.optJSONObject("values"));
                        break;
                    case "open_url":
                        openUrl(values.getString("url"));
                        break;
                    case "message_opened":
                        if (adapter != null) {
                            adapter.onMessageOpened();
                        }
                        break;
                    case "message_closed":
                        if (adapter != null) {
                            adapter.onMessageClosed();
                        }
                        break;
                    default:
                        KRLog.debug(TAG, "Unknown message from the page: " + name);
                }
            } catch (JSONException | IllegalArgumentException e) {
                KRLog.warn(TAG, "Bad message from the page: " + name, e);
            }
        }

        private void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                KRLog.warn(TAG, "Nothing opens " + url);
            }
        }
    }

    /**
     * Activity callbacks with nothing to do by default.
     */
    public abstract static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
