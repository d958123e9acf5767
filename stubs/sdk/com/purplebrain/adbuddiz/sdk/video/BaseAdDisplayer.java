// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: the ad screen: plays the ad's media
// in a MediaPlayer and calls the hooks the way the screen would.
package com.purplebrain.adbuddiz.sdk.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.model.vast.VastAd;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.vast.error.VastException;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

import java.io.IOException;
import java.util.Arrays;

public abstract class BaseAdDisplayer {
    private static final String TAG = "AdBuddiz";

    public static class Tracker {
        public void track(TrackingEvent event) {
            Log.d(TAG, "Tracked " + event);
        }
    }

    // The screen's own skip button; a VAST ad leaves it disabled and tracks skips itself.
    public static class SkipHandler {
        boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public interface ErrorListener {
        void onError(VastException exception);
    }

    protected Context context;
    protected MediaPlayer mediaPlayer;
    protected VastAd ad;
    protected boolean finished;
    protected Bundle resumeState;
    protected final Tracker tracker = new Tracker();
    protected final SkipHandler skipHandler = new SkipHandler();
    protected final ErrorListener errorListener = exception -> {
        Log.e(TAG, "Ad error " + exception.errorCode + ": " + exception.getMessage());
        finish();
    };
    private boolean displayed, clicked, pausedForClick;

    protected abstract void onMediaError(MediaPlayer mediaPlayer);
    protected abstract void onPlaybackError(MediaPlayer mediaPlayer, int what, int extra);
    protected abstract void onClick(View v);
    protected abstract VastMediaFile getMediaFile();
    protected abstract Uri getMediaUri();
    protected abstract String getSourceUrl();
    protected abstract String[] getTrackingUrls();
    protected abstract void onComplete();
    public abstract void onCleanup();

    // Entry point of the screen: plays the ad's media, resuming at resumeState's "position".
    public void display(Context context, VastAd ad, Bundle resumeState) {
        this.context = context;
        this.ad = ad;
        this.resumeState = resumeState;
        Uri uri = getMediaUri();
        Log.i(TAG, "Displaying " + getSourceUrl() + " from " + uri + ", tracking " + Arrays.toString(getTrackingUrls()));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(uri.toString());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot play " + uri, e);
            onMediaError(player);
            player.release();
            finish();
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> onComplete());
        player.setOnErrorListener((mp, what, extra) -> {
            onPlaybackError(mp, what, extra);
            finish();
            return true;
        });
        if (resumeState != null) {
            player.seekTo(resumeState.getInt("position"));
        }
        player.start();
        prepareProgressTimer();
        onDisplayed(clicked);
    }

    public void click(View v) {
        onClick(v);
    }

    public void close() {
        if (!finished) {
            onCloseRequested();
            finish();
        }
    }

    protected void onDisplayed(boolean clicked) {
        displayed = true;
        Log.i(TAG, "Displayed" + (clicked ? " after a click" : ""));
    }

    // Nothing to prepare here: a displayer that tracks progress builds its timer.
    protected void prepareProgressTimer() {
    }

    protected void onCloseRequested() {
        Log.i(TAG, "Close requested");
    }

    public void onStop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        Log.i(TAG, "Stopped");
    }

    protected boolean isReady() {
        return mediaPlayer != null;
    }

    protected boolean isClickable() {
        return displayed && !finished;
    }

    protected void pauseForClick() {
        clicked = true;
        pausedForClick = mediaPlayer.isPlaying();
        if (pausedForClick) {
            mediaPlayer.pause();
        }
        Log.i(TAG, "Paused for click");
    }

    protected void resumeAfterClick() {
        if (pausedForClick) {
            pausedForClick = false;
            mediaPlayer.start();
        }
        Log.i(TAG, "Resumed after click");
    }

    protected void finish() {
        if (finished) {
            return;
        }
        finished = true;
        onStop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        onCleanup();
        Log.i(TAG, "Ad closed");
    }

    protected String getCacheFolder() {
        return context.getCacheDir().getPath();
    }
}
