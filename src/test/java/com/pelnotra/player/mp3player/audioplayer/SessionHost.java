/*
 * Shadows the framework's MediaSession, MediaController and TransportControls so that sessions and
 * controllers meet through static maps keyed by session token. A session's setCallback,
 * setMetadata, setQueue and setQueueTitle record their values under its token, and the last three
 * also notify every callback registered on controllers with that token. Controllers read the
 * recorded values back. Their transport calls and media button events are posted to the recorded
 * session callback on the session's handler. The maps are shared by every session in the process.
 */
package com.pelnotra.player.mp3player.audioplayer;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's media session service, which Robolectric lacks: a controller's transport controls and
 * media button events reach the callback of the session its token names, and the metadata, queue and
 * queue title the session sets are what its controllers read (robolectric.properties).
 */
public final class SessionHost {
    /**
     * Holds the session callback for each token, filled by setCallback; send drops commands for a
     * token that has none.
     */
    private static final Map<MediaSession.Token, MediaSession.Callback> callbacks = new HashMap<>();
    /**
     * Holds the handler given with the callback, which may be null; send then falls back to the
     * main looper.
     */
    private static final Map<MediaSession.Token, Handler> handlers = new HashMap<>();
    private static final Map<MediaSession.Token, MediaMetadata> metadata = new HashMap<>();
    private static final Map<MediaSession.Token, List<MediaSession.QueueItem>> queues = new HashMap<>();
    private static final Map<MediaSession.Token, CharSequence> titles = new HashMap<>();
    /**
     * Holds the controller shadows for each token, with one entry added for each registerCallback
     * call.
     */
    private static final Map<MediaSession.Token, List<Controller>> controllers = new HashMap<>();

    /** Tells the callbacks of the session's controllers of a change. */
    private static void tell(MediaSession.Token token, java.util.function.Consumer<MediaController.Callback> change) {
        // A token with no registered controllers notifies no one.
        for (Controller controller : controllers.getOrDefault(token, new ArrayList<>())) {
            // Iterates over a copy so that a callback which unregisters while being notified does
            // not disturb the loop.
            for (MediaController.Callback callback : new ArrayList<>(controller.getCallbacks())) change.accept(callback);
        }
    }

    private static void send(MediaController controller, java.util.function.Consumer<MediaSession.Callback> command) {
        MediaSession.Token token = controller.getSessionToken();
        MediaSession.Callback callback = callbacks.get(token);
        if (callback == null) return;
        // Commands are posted rather than run inline, so they take effect only when that looper
        // runs.
        Handler handler = handlers.get(token);
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> command.accept(callback));
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession session;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // A later setCallback on the same session replaces the earlier callback and handler.
            callbacks.put(session.getSessionToken(), callback);
            handlers.put(session.getSessionToken(), handler);
            // The framework's own part, which its media button handling needs.
            reflector(SessionReflector.class, session).setCallback(callback, handler);
        }

        /**
         * Each value is stored before controllers are notified, so a callback that reads it back
         * through the controller sees the new value.
         */
        @Implementation protected void setMetadata(MediaMetadata data) {
            metadata.put(session.getSessionToken(), data);
            tell(session.getSessionToken(), c -> c.onMetadataChanged(data));
        }
        @Implementation protected void setQueue(List<MediaSession.QueueItem> queue) {
            queues.put(session.getSessionToken(), queue);
            tell(session.getSessionToken(), c -> c.onQueueChanged(queue));
        }
        @Implementation protected void setQueueTitle(CharSequence title) {
            titles.put(session.getSessionToken(), title);
            tell(session.getSessionToken(), c -> c.onQueueTitleChanged(title));
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        /**
         * Direct calls MediaSession's real setCallback instead of this shadow, so the override
         * does not call itself again.
         */
        @Direct void setCallback(MediaSession.Callback callback, Handler handler);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // The key event is wrapped in an ACTION_MEDIA_BUTTON intent, the form
            // onMediaButtonEvent receives.
            send(controller, c -> c.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event)));
            // Reports the event as handled even when no session callback exists to receive it.
            return true;
        }

        @Override @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            // Keeps the base shadow's own list of callbacks, which tell reads through
            // getCallbacks.
            super.registerCallback(callback, handler);
            controllers.computeIfAbsent(controller.getSessionToken(), t -> new ArrayList<>()).add(this);
        }

        /**
         * Each of these getters returns null until the session has set that value.
         */
        @Implementation protected MediaMetadata getMetadata() { return metadata.get(controller.getSessionToken()); }
        @Implementation protected List<MediaSession.QueueItem> getQueue() { return queues.get(controller.getSessionToken()); }
        @Implementation protected CharSequence getQueueTitle() { return titles.get(controller.getSessionToken()); }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject private MediaController.TransportControls controls;

        private MediaController controller() {
            // TransportControls is an inner class of MediaController; this field holds the
            // controller that created it, and that controller's token picks the session.
            return ReflectionHelpers.getField(controls, "this$0");
        }

        /**
         * Each control maps one to one onto the matching session callback method.
         */
        @Implementation protected void play() { send(controller(), MediaSession.Callback::onPlay); }
        @Implementation protected void pause() { send(controller(), MediaSession.Callback::onPause); }
        @Implementation protected void stop() { send(controller(), MediaSession.Callback::onStop); }
        @Implementation protected void skipToNext() { send(controller(), MediaSession.Callback::onSkipToNext); }
        @Implementation protected void skipToPrevious() { send(controller(), MediaSession.Callback::onSkipToPrevious); }
        @Implementation protected void seekTo(long position) { send(controller(), c -> c.onSeekTo(position)); }
        @Implementation protected void playFromMediaId(String id, Bundle extras) { send(controller(), c -> c.onPlayFromMediaId(id, extras)); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { send(controller(), c -> c.onCustomAction(action, args)); }
    }
}
