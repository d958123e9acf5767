/*
 * Plays a VAST video ad on top of BaseAdDisplayer and reports its tracking and error events.
 * getMediaFile picks and keeps the media file, and getMediaUri plays it from the local cache or
 * from its URL. prepareProgressTimer builds a VastProgressTimer, onDisplayed starts it, and
 * onComplete and onStop cancel it. Each playback event goes both to VastTracker.sendEvent and to
 * the shared tracker, which is also handed to the timer. The timer only starts if
 * prepareProgressTimer has built it before onDisplayed runs.
 */
package com.purplebrain.adbuddiz.sdk.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SoundEffectConstants;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.vast.VastAd;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaType;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;
import com.purplebrain.adbuddiz.sdk.util.MediaCache;
import com.purplebrain.adbuddiz.sdk.util.MediaFileSelector;
import com.purplebrain.adbuddiz.sdk.util.offset.OffsetConverter;
import com.purplebrain.adbuddiz.sdk.util.offset.OffsetParser;
import com.purplebrain.adbuddiz.sdk.vast.TrackingUrls;
import com.purplebrain.adbuddiz.sdk.vast.VastProgressTimer;
import com.purplebrain.adbuddiz.sdk.vast.VastTracker;
import com.purplebrain.adbuddiz.sdk.vast.error.VastErrorCode;
import com.purplebrain.adbuddiz.sdk.vast.error.VastException;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

@SuppressLint("NewApi")
public final class VideoAdDisplayer extends BaseAdDisplayer {

    /**
     * Set on the first getMediaFile call. onClick, onCloseRequested, onPlaybackError and
     * getTrackingUrls read this field directly, so they depend on getMediaFile having run first.
     */
    private VastMediaFile mediaFile = null;
    /**
     * Stays null if prepareProgressTimer has not run, if playback had finished, if there was no
     * media player, or if building the timer threw.
     */
    private VastProgressTimer progressTimer = null;

    @Override
    protected final void onMediaError (final MediaPlayer mediaPlayer) {
        // Unlike onPlaybackError, this is reported whatever the playback progress.
        VastTracker.sendError(mediaFile, mediaPlayer, VastErrorCode.PROBLEM_DISPLAYING_MEDIA_FILE);
    }


    @Override
    protected final void onPlaybackError (final MediaPlayer mediaPlayer, final int what, final int extra) {
        // With no timer, every playback error is reported. Example: ratio 0.5 and duration 30000
        // give a limit of 15000, so elapsed 10000 is reported and elapsed 20000 is not.
        AdConfig config = ConfigManager.getInstance().getConfig();
        // The error is reported only while playback has not yet progressed past the configured ratio
        boolean reportError =
                progressTimer == null ||
                progressTimer.elapsed < config.errorReportRatio * progressTimer.duration;
        if (reportError) {
            VastTracker.sendError(mediaFile, mediaPlayer, VastErrorCode.PROBLEM_DISPLAYING_MEDIA_FILE);
        }
    }


    @Override
    protected final void onClick (final View v) {
        // The click sound plays even when the ad is not ready or not clickable.
        v.playSoundEffect(SoundEffectConstants.CLICK);

        if (isReady() && isClickable()) {
            // Playback pauses before the link opens. resumeAfterClick still runs if opening the
            // link fails, because that failure is caught below.
            pauseForClick();

            // Boxed so that the position can be null when there is no player.
            final Integer currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : null;
            VastTracker.sendTracking("Click", mediaFile.getUrls("ct"), mediaFile, currentPosition);

            try {
                // The click-through link is the "c" attribute. Any exception from parsing it or
                // from starting the activity, such as no app handling the link, is swallowed.
                final String clickUrl = getMediaFile().getAttribute("c");
                final Uri url = Uri.parse(clickUrl);
                final Intent intent = new Intent(Intent.ACTION_VIEW, url);
                context.startActivity(intent);
            }
            catch (final Exception e) { }

            resumeAfterClick();
        }
    }


    @Override
    protected final void onDisplayed (final boolean clicked) {
        super.onDisplayed(clicked);

        // progressTimer is still null here if prepareProgressTimer ran without a media player or
        // hit a VastException; then there is no timer to start.
        if (!finished && progressTimer != null) {
            progressTimer.start();
        }

        // Impression, creativeView and start go out only when there is no resume state and
        // playback has not finished, so a display with saved state does not send them again.
        final boolean firstDisplay = resumeState == null && !finished;
        if (firstDisplay) {
            VastTracker.sendTracking("Impression", mediaFile.getUrls("i"), mediaFile, null);

            VastTracker.sendEvent(mediaFile, mediaPlayer, TrackingEvent.creativeView);
            tracker.track(TrackingEvent.creativeView);

            VastTracker.sendEvent(mediaFile, mediaPlayer, TrackingEvent.start);
            tracker.track(TrackingEvent.start);
        }
    }


    @Override
    protected final VastMediaFile getMediaFile () {
        // The selection is kept once found. A null result is not kept, so selection runs again on
        // the next call.
        if (mediaFile == null) {
            mediaFile = MediaFileSelector.select(ad, VastMediaType.MEDIA, getCacheFolder());
        }
        return mediaFile;
    }


    @Override
    protected final Uri getMediaUri () {
        final VastMediaFile mediaFile = getMediaFile();
        if (mediaFile.isCached()) {
            return Uri.parse("file://" + MediaCache.getFilePath(AdBuddiz.getContext(), mediaFile));
        }
        else {
            return Uri.parse(mediaFile.getUrl());
        }
    }


    @Override
    protected final String getSourceUrl () {
        // The cast throws ClassCastException if the ad is not a VastAd.
        return ((VastAd) ad).sourceUrl;
    }


    @Override
    protected final String[] getTrackingUrls () {
        return TrackingUrls.collect((VastAd) ad, mediaFile);
    }


    @Override
    protected final void prepareProgressTimer () {
        super.prepareProgressTimer();

        if (!finished) {
            if (mediaPlayer != null) {
                try {
                    final VastMediaFile mediaFile = getMediaFile();
                    // The timer receives the resume state and the same tracker used for events
                    // here.
                    progressTimer = new VastProgressTimer(mediaFile, mediaPlayer, resumeState, tracker);
                } catch (final VastException exception) {
                    // The error code is sent and the listener is told. progressTimer keeps its
                    // earlier value, null on a first preparation.
                    ErrorLogger.log("ABVASTAdDisplayer.prepareTimerForTrackingEvent()", exception);
                    VastTracker.sendError(mediaFile, mediaPlayer, exception.errorCode);
                    errorListener.onError(exception);
                }
            }
        }
    }


    @Override
    protected final void onComplete () {
        // Cancelling first stops further ticks; onTick(0) then runs one last evaluation before
        // complete is sent. Without a timer, complete is sent all the same.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.onTick(0);
        }

        VastTracker.sendEvent(getMediaFile(), mediaPlayer, TrackingEvent.complete);
        tracker.track(TrackingEvent.complete);

        // With no click-through link the displayer finishes at completion. With one it stays open
        // so the user can still click.
        if (getMediaFile().getAttribute("c") == null) {
            finish();
        }
    }


    @Override
    protected final void onCloseRequested () {
        super.onCloseRequested();

        // Skip or closeLinear is reported only when a skip handler exists and is not yet enabled.
        if (skipHandler != null) {
            if (!skipHandler.isEnabled()) {
                final VastAd ad = (VastAd) this.ad;
                final boolean isSkipEnabled =
                        mediaFile.getAttribute("so") != null
                        &&
                        mediaPlayer != null && mediaPlayer.isPlaying();
                // isSkipEnabled has already checked mediaPlayer for null before getCurrentPosition
                // is called. Example: if the skip offset converts to 5000 ms, closing at position
                // 6000 while playing sends skip, while closing at 3000 or while paused sends
                // closeLinear.
                final boolean isSkipAllowed =
                        isSkipEnabled
                        &&
                        mediaPlayer.getCurrentPosition() > OffsetConverter.toMillis(OffsetParser.parseSkipOffset(mediaFile), TrackingUrls.collect(ad, mediaFile));

                if (isSkipAllowed) {
                    VastTracker.sendEvent(mediaFile, mediaPlayer, TrackingEvent.skip);
                    tracker.track(TrackingEvent.skip);
                }
                else {
                    VastTracker.sendEvent(mediaFile, mediaPlayer, TrackingEvent.closeLinear);
                    tracker.track(TrackingEvent.closeLinear);
                }
            }
        }
    }


    @Override
    public final void onCleanup () {
    }


    @Override
    public final void onStop () {
        super.onStop();

        // The timer is cancelled so it stops ticking once the displayer stops. The reference is
        // kept.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }
}
