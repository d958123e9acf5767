/*
 * Drives VideoAdDisplayer through whole VAST video ads on Robolectric's ShadowMediaPlayer, and
 * reads the tracking, click, skip, error and progress lines it logs under the "AdBuddiz" tag.
 * Advancing the main looper clock is what moves playback forward. Each test registers media info
 * so the player can prepare, builds an ad with display, then alternates play with displayer calls
 * and prefix checks through sent. The log covers the whole test, so a check that a line is absent
 * must come before any step that could log it, or after ShadowLog.clear.
 */
package com.purplebrain.adbuddiz.sdk.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.vast.VastAd;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaType;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A VAST video ad played in Robolectric's MediaPlayer; the SDK stand-in logs what it sends. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdDisplayerTest {
    /**
     * The default media URL; setUp registers it with a 10000 ms duration, which is the position
     * every complete line reports.
     */
    private static final String URL = "http://ads.example/ad.mp4";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdBuddiz.init(app);
        // Without registered info ShadowMediaPlayer has no duration for a URL, and every test that
        // plays URL relies on this 10-second entry.
        media(URL, 10000);
    }

    @Test
    public void showsACachedAdWithItsTracking() {
        VastMediaFile file = file(true);
        file.attributes.put("c", "http://ads.example/landing");
        // A cached file plays from the app's cache directory, so that local path needs its own
        // media entry before display.
        String local = "file://" + new File(app.getCacheDir(), "ad.mp4").getPath();
        media(local, 10000);
        VideoAdDisplayer ad = display(file, null);
        assertTrue(sent("Displaying http://ads.example/vast from " + local));
        assertTrue(sent("Impression [http://t.example/i] at null"));
        assertTrue(sent("creativeView [] at 0") && sent("start [] at 0"));

        // Three seconds in, so the click is tracked at position 3000.
        play(3000);
        ad.click(new View(app));
        assertTrue(sent("Click [http://t.example/ct] at 3000"));
        assertEquals(Uri.parse("http://ads.example/landing"), shadowOf(app).getNextStartedActivity().getData());
        // The click-through pauses playback and resumes it, and the player must be playing again
        // afterwards.
        assertTrue(sent("Paused for click") && sent("Resumed after click") && ad.mediaPlayer.isPlaying());

        // 3000 + 8000 passes the 10000 ms duration, so completion is reported at the duration, not
        // at 11000.
        play(8000);
        assertTrue(sent("complete [http://t.example/complete] at 10000"));
        assertFalse(ad.finished); // stays open for its click-through
        ad.close();
        assertTrue(sent("closeLinear [] at 10000") && ad.finished);
        // The media file is selected only once for the whole display, even though display, click
        // and close each ran.
        assertEquals(1, ShadowLog.getLogsForTag("AdBuddiz").stream().filter(l -> l.msg.startsWith("Selected")).count());

        assertTrue(sent("Progress 10000/10000"));
        ShadowLog.clear();
        // After the log is cleared, one more second of looper time must log no Progress line.
        play(1000);
        assertFalse(sent("Progress")); // stopping cancelled the progress timer
    }

    @Test
    public void closeSendsSkipOnlyPastTheSkipOffset() {
        VastMediaFile file = file(false);
        // "00:00:05" is a five-second offset, that is 5000 ms.
        file.attributes.put("so", "00:00:05");
        VideoAdDisplayer first = display(file, null);
        assertTrue(sent("Displaying http://ads.example/vast from " + URL));
        play(5000);
        first.close();
        // At exactly 5000 the close is not past the offset, so only closeLinear is sent. This
        // check must come before the second display, since sent searches every line logged in the
        // test.
        assertTrue(sent("closeLinear [] at 5000") && !sent("skip"));

        VideoAdDisplayer second = display(file, null);
        // One millisecond past the offset is enough for skip.
        play(5001);
        second.close();
        assertTrue(sent("skip [] at 5001"));
    }

    @Test
    public void playbackErrorsAreReportedOnlyBeforeTheRatio() {
        // With a 10000 ms ad, a 0.5 ratio puts the boundary at 5000 ms: an error at 4000 (0.4) is
        // reported, and one at 6000 (0.6) is not.
        ConfigManager.getInstance().getConfig().errorReportRatio = 0.5f;
        errorAfter(4000);
        assertTrue(sent("Error PROBLEM_DISPLAYING_MEDIA_FILE for " + URL));
        // Clearing keeps the first error line from satisfying the next check.
        ShadowLog.clear();
        errorAfter(6000);
        assertFalse(sent("Error PROBLEM_DISPLAYING_MEDIA_FILE"));

        // A player without a duration cannot time the ad: the error listener gets it.
        String empty = "http://ads.example/empty.mp4";
        // Zero duration is registered for this URL.
        media(empty, 0);
        VideoAdDisplayer ad = display(new VastMediaFile(VastMediaType.MEDIA, empty, false), null);
        assertTrue(sent("Error PROBLEM_DISPLAYING_MEDIA_FILE for " + empty));
        assertTrue(sent("Ad error PROBLEM_DISPLAYING_MEDIA_FILE") && ad.finished);
    }

    @Test
    public void aResumedDisplaySendsNoFirstDisplayEvents() {
        // A saved position in the state bundle makes display resume at 4000 ms instead of starting
        // fresh.
        Bundle state = new Bundle();
        state.putInt("position", 4000);
        VideoAdDisplayer ad = display(file(false), state);
        assertTrue(sent("Displayed"));
        assertFalse(sent("Impression") || sent("creativeView") || sent("start"));

        // 4000 + 6000 reaches the 10000 ms end.
        play(6000);
        assertTrue(sent("complete [http://t.example/complete] at 10000"));
        assertTrue(ad.finished); // no click-through: it closes at once
    }

    @Test
    public void hooksWithoutAPlayerTrackWithoutAPosition() {
        VastMediaFile file = file(false);
        file.attributes.put("so", "00:00:05");
        // Built by hand without display, so no media player exists and every tracked position is
        // logged as null.
        VideoAdDisplayer ad = new VideoAdDisplayer();
        ad.context = app;
        ad.ad = new VastAd();
        ad.ad.mediaFiles.add(file);
        // Selects the media file, as display would, before the hooks run.
        ad.getMediaUri();
        ad.prepareProgressTimer(); // no player, so no progress timer
        // onDisplayed(false) still sends start, at a null position.
        ad.onDisplayed(false);
        assertTrue(sent("start [] at null"));
        // Without a player the close has no position, so closeLinear is logged at null.
        ad.onCloseRequested();
        assertTrue(sent("closeLinear [] at null"));
        ad.onComplete();
        assertTrue(sent("complete [http://t.example/complete] at null") && ad.finished);
    }

    /**
     * Builds a media file for URL whose tracking lists hold one URL each: the "i" URL is the one
     * the Impression line reports, the "ct" URL is the Click line's, and the "complete" URL is the
     * complete line's. cached chooses whether the displayer plays the cache copy.
     */
    private VastMediaFile file(boolean cached) {
        VastMediaFile file = new VastMediaFile(VastMediaType.MEDIA, URL, cached);
        file.urls.put("i", new String[] {"http://t.example/i"});
        file.urls.put("ct", new String[] {"http://t.example/ct"});
        file.urls.put("complete", new String[] {"http://t.example/complete"});
        return file;
    }

    /**
     * Wraps one media file in a VastAd whose sourceUrl appears in the Displaying line, then
     * displays it; state is null for a fresh display or carries a saved position.
     */
    private VideoAdDisplayer display(VastMediaFile file, Bundle state) {
        VastAd vast = new VastAd();
        vast.sourceUrl = "http://ads.example/vast";
        vast.mediaFiles.add(file);
        VideoAdDisplayer ad = new VideoAdDisplayer();
        ad.display(app, vast, state);
        return ad;
    }

    /**
     * Plays a fresh ad for the given time, then fires the player's error listener; every error
     * must finish the ad, whether or not it is reported.
     */
    private void errorAfter(int millis) {
        VideoAdDisplayer ad = display(file(false), null);
        play(millis);
        shadowOf(ad.mediaPlayer).invokeErrorListener(1, -1004);
        assertTrue(ad.finished);
    }

    /**
     * Registers a duration for a data source with zero preparation delay, so prepared playback can
     * start as soon as the looper runs.
     */
    private static void media(String uri, int duration) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /**
     * Advances the main looper clock; playback position, tracking events and the progress timer
     * all move with it.
     */
    private static void play(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Prefix match against every AdBuddiz log line since the test began or since the last
     * ShadowLog.clear.
     */
    private static boolean sent(String start) {
        return ShadowLog.getLogsForTag("AdBuddiz").stream().anyMatch(l -> l.msg.startsWith(start));
    }
}
