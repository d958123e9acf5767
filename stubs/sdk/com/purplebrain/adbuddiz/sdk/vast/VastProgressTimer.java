// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: measures playback time of a video ad.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.vast.error.VastErrorCode;
import com.purplebrain.adbuddiz.sdk.vast.error.VastException;
import com.purplebrain.adbuddiz.sdk.video.BaseAdDisplayer;

public class VastProgressTimer {
    private static final String TAG = "AdBuddiz";
    private static final long INTERVAL = 250;

    public long elapsed;
    public final long duration;
    private final MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick(duration - mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, INTERVAL);
        }
    };

    // A resumed display needs no work here: the player already stands at the resumed position.
    public VastProgressTimer(VastMediaFile mediaFile, MediaPlayer mediaPlayer, Bundle resumeState,
            BaseAdDisplayer.Tracker tracker) throws VastException {
        duration = mediaPlayer.getDuration();
        if (duration <= 0) {
            throw new VastException(VastErrorCode.PROBLEM_DISPLAYING_MEDIA_FILE, "No duration for " + mediaFile.getUrl());
        }
        this.mediaPlayer = mediaPlayer;
        elapsed = mediaPlayer.getCurrentPosition();
    }

    public void start() {
        handler.postDelayed(tick, INTERVAL);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public void onTick(long millisUntilFinished) {
        elapsed = duration - millisUntilFinished;
        Log.v(TAG, "Progress " + elapsed + "/" + duration);
    }
}
