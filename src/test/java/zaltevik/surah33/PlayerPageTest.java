/*
 * Runs the same checks once for each of six player pages, each paired with its raw track. Before
 * each test, the track's data source is registered with Robolectric's media player as 200000 ms
 * long, and then the page is built and set up. Tests drive the page by clicking buttons and idling
 * the main looper. They read the page's private player, handler and runnable by reflection. The
 * checks cover the window and banner, how play and pause toggle the buttons, the time labels, seek
 * bounds, and stop restarting the page.
 */
package zaltevik.surah33;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/** The six player pages, each with its own track of 3 : 20. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerPageTest {

    /**
     * Track length in ms: 200000 ms is 200 s, which the page shows as 3 : 20.
     */
    private static final int LENGTH = 200000;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pages() {
        return Arrays.asList(new Object[][]{
                {Page_10.class, R.raw.surah_07},
                {Page_11.class, R.raw.surah_08},
                {Page_12.class, R.raw.surah_09},
                {Page_19.class, R.raw.surah_15},
                {Page_20.class, R.raw.surah_16},
                {Page_21.class, R.raw.surah_17},
        });
    }

    private final Class<? extends Activity> page;
    private final int track;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public PlayerPageTest(Class<? extends Activity> page, int track) {
        this.page = page;
        this.track = track;
    }

    /** Robolectric decodes no audio: the host is told the track's length, keyed by its data source. */
    @Before
    public void open() {
        // The key must match the URI the page's player is given. It must be registered before
        // setup, because the player is expected to be PREPARED as soon as setup returns. MediaInfo
        // takes the duration and a preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://zaltevik.surah33/" + track),
                new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        controller = Robolectric.buildActivity(page).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as toasts and timer updates,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean enabled(int id) {
        return activity.findViewById(id).isEnabled();
    }

    private String text(int id) {
        // Trimming drops whitespace around the label, so expectations compare only the numbers.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private Object field(String name) throws Exception {
        // getDeclaredField looks only at fields declared on the page class itself, and it throws
        // NoSuchFieldException when the name is absent there.
        Field field = page.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    private MediaPlayer player() throws Exception {
        return (MediaPlayer) field("mediaPlayer");
    }

    @Test
    public void opensFullScreenWithBannerAndItsOwnTrackPrepared() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.findViewById(R.id.bannerdView_id).getBackground()).getColor());
        assertEquals(track, shadowOf(player()).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
        assertTrue(enabled(R.id.btn_play));
        assertFalse(enabled(R.id.btn_pause));
    }

    @Test
    public void playStartsTheTrackAndShowsItsLengthAndPosition() throws Exception {
        click(R.id.btn_play);

        assertEquals("Playing sound", ShadowToast.getTextOfLatestToast());
        assertTrue(player().isPlaying());
        // The running-timer label holds the track length (200000 ms as 3 : 20) and the total-time
        // label holds the position (0 ms as 0 : 0). Seconds carry no leading zero.
        assertEquals("3 : 20", text(R.id.textView_id_running_timer));
        assertEquals("0 : 0", text(R.id.textView_id_total_time));
        assertFalse(enabled(R.id.btn_play));
        assertTrue(enabled(R.id.btn_pause));
    }

    @Test
    public void elapsedTimeFollowsThePosition() {
        click(R.id.btn_play);
        // Advancing the clock by 65000 ms moves the position with it: 65 s is 1 minute 5 seconds,
        // shown as 1 : 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65000));

        assertEquals("1 : 5", text(R.id.textView_id_total_time));
    }

    @Test
    public void pausePausesTheTrack() throws Exception {
        click(R.id.btn_play);
        click(R.id.btn_pause);

        assertEquals("Pausing sound", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        assertTrue(enabled(R.id.btn_play));
        assertFalse(enabled(R.id.btn_pause));
    }

    @Test
    public void stopRestartsThePageFresh() throws Exception {
        click(R.id.btn_play);
        click(R.id.btn_stop);

        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertTrue(activity.isFinishing());
        // The player is held before destroy so that its state can still be read afterwards, when
        // it must have reached END.
        MediaPlayer stopped = player();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // After destroy, the handler must hold no pending UpdateSongTime run.
        assertFalse(((Handler) field("myHandler")).hasCallbacks((Runnable) field("UpdateSongTime")));
        // Stopping finishes the page and starts the same page again. Building from that intent
        // checks that the new page opens with a prepared player.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(page, next).setup().get();
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
        assertFalse(enabled(R.id.btn_pause));
    }

    @Test
    public void seekForwardMovesOn() throws Exception {
        click(R.id.btn_play);
        click(R.id.btn_forwardTime_30s);
        click(R.id.btn_forwardTime_5s);

        // Going by these expectations, a 30s forward click moves 15000 ms and a 5s click moves
        // 5000 ms: 0 + 15000 + 5000 = 20000.
        assertEquals(20000, player().getCurrentPosition());
    }

    @Test
    public void seekBackMovesBack() throws Exception {
        click(R.id.btn_play);
        click(R.id.btn_forwardTime_30s);
        click(R.id.btn_forwardTime_30s);
        click(R.id.btn_backwardTime_30s);
        click(R.id.btn_backwardTime_5s);

        // 15000 + 15000 = 30000, minus 15000 gives 15000, minus 5000 gives 10000.
        assertEquals(10000, player().getCurrentPosition());
    }

    @Test
    public void seekForwardStaysWithinTheTrackAndWaitsForPlay() throws Exception {
        click(R.id.btn_forwardTime_5s);
        // Before play, a forward click leaves the position at 0.
        assertEquals(0, player().getCurrentPosition());

        click(R.id.btn_play);
        for (int i = 0; i < 13; i++) {
            click(R.id.btn_forwardTime_30s);
        }
        // Thirteen steps of 15000 ms reach 195000. One more would give 210000, past the 200000
        // length, so the position stays. A step of 5000 from 195000 lands exactly on the length
        // and is taken.
        assertEquals(195000, player().getCurrentPosition());
        click(R.id.btn_forwardTime_30s);
        assertEquals(195000, player().getCurrentPosition());
        click(R.id.btn_forwardTime_5s);
        assertEquals(LENGTH, player().getCurrentPosition());
    }

    @Test
    public void seekBackStaysAboveZero() throws Exception {
        click(R.id.btn_play);
        click(R.id.btn_forwardTime_30s);
        click(R.id.btn_backwardTime_30s);
        // 15000 − 15000 would be 0, and a step back is taken only when the result stays above
        // zero, so the position stays at 15000.
        assertEquals(15000, player().getCurrentPosition());
        click(R.id.btn_backwardTime_5s);
        click(R.id.btn_backwardTime_5s);
        click(R.id.btn_backwardTime_5s);
        // Two 5000 ms steps reach 5000; the third would reach 0 and is not taken.
        assertEquals(5000, player().getCurrentPosition());
    }
}
