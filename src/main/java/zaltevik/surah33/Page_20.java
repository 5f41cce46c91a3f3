/*
 * Plays the bundled recording R.raw.surah_16 on a full-screen page with a banner ad, play, pause,
 * stop and four seek buttons, and two labels for the clip length and the current position.
 * Pressing play starts the player, stores its duration in finalTime and starts UpdateSongTime,
 * which copies the position into startTime every 100 ms through the main-thread Handler. Each seek
 * button moves startTime by a fixed step, keeping it inside the clip, and seeks the player there.
 * Stop closes the page and opens a new copy from the start.
 */
package zaltevik.surah33;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class Page_20 extends AppCompatActivity {

    public static int oneTimeOnly = 0;
    private AdView bannerAdView_id_1;
    private Button btn_backwardTime_30s;
    private Button btn_backwardTime_5s;
    private Button btn_forwardTime_30s;
    private Button btn_forwardTime_5s;
    private Button btn_pause;
    private Button btn_play;
    private Button btn_stop;
    private MediaPlayer mediaPlayer;
    private TextView txt_running_timer;
    private TextView txt_total_time;

    /**
     * Reposts itself every 100 ms, so after the first play it keeps sampling the position into
     * startTime and the label until its callbacks are removed; pausing leaves it running with an
     * unchanging position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @SuppressLint({"DefaultLocale"})
        public void run() {
            Page_20.this.startTime = (double) Page_20.this.mediaPlayer.getCurrentPosition();
            // Shows whole minutes and the remaining seconds without padding: 61000 ms gives 1
            // minute and 61 - 60 = 1 second, so "1 : 1 ".
            Page_20.this.txt_total_time.setText(String.format("%d : %d ", TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) Page_20.this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.startTime))));
            Page_20.this.myHandler.postDelayed(this, 100);
        }
    };
    /**
     * Step sizes in ms: both large steps are 15000 and both small steps are 5000.
     */
    private int backwardTime_30s = 15000;
    private int backwardTime_5s = 5000;
    /**
     * Clip length in ms; it is 0 until the first play, so 0 + 5000 <= 0 fails and forward presses
     * before then do nothing.
     */
    private double finalTime = 0.0d;
    private int forwardTime_30s = 15000;
    private int forwardTime_5s = 5000;
    /**
     * Bound to the main thread's looper when the activity is created, so the runnable it posts may
     * update the text views.
     */
    private Handler myHandler = new Handler();
    /**
     * Latest sampled or sought position in ms, read and written by both the refresh runnable and
     * the seek buttons.
     */
    private double startTime = 0.0d;

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_20);
        

        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        bannerAdView_id_1= findViewById(R.id.bannerdView_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView_id_1.loadAd(adRequest);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        this.btn_backwardTime_30s = (Button) findViewById(R.id.btn_backwardTime_30s);
        this.btn_backwardTime_5s = (Button) findViewById(R.id.btn_backwardTime_5s);
        this.btn_stop = (Button) findViewById(R.id.btn_stop);
        this.btn_pause = (Button) findViewById(R.id.btn_pause);
        this.btn_play = (Button) findViewById(R.id.btn_play);
        this.btn_forwardTime_5s = (Button) findViewById(R.id.btn_forwardTime_5s);
        this.btn_forwardTime_30s = (Button) findViewById(R.id.btn_forwardTime_30s);
        this.txt_running_timer = (TextView) findViewById(R.id.textView_id_running_timer);
        this.txt_total_time = (TextView) findViewById(R.id.textView_id_total_time);
        // One prepared player per page instance, which is why play can call start without a
        // prepare step.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.surah_16);
        // Pause is disabled until something plays; play and pause then swap their enabled states
        // so only one is pressable.
        this.btn_pause.setEnabled(false);
        this.btn_play.setOnClickListener(new OnClickListener() {
            @SuppressLint({"DefaultLocale"})
            public void onClick(View v) {
                Toast.makeText(Page_20.this.getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
                Page_20.this.mediaPlayer.start();
                // Duration is read after start and then limits every forward seek.
                Page_20.this.finalTime = (double) Page_20.this.mediaPlayer.getDuration();
                Page_20.this.startTime = (double) Page_20.this.mediaPlayer.getCurrentPosition();
                if (Page_20.oneTimeOnly == 0) {
                    Page_20.oneTimeOnly = 1;
                }
                // The clip length goes to txt_running_timer and the position to txt_total_time,
                // split into minutes and seconds as in the refresh runnable.
                Page_20.this.txt_running_timer.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.finalTime), TimeUnit.MILLISECONDS.toSeconds((long) Page_20.this.finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.finalTime))));
                Page_20.this.txt_total_time.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) Page_20.this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) Page_20.this.startTime))));
                // Each play press posts one refresh after 100 ms, after which the runnable keeps
                // reposting itself.
                Page_20.this.myHandler.postDelayed(Page_20.this.UpdateSongTime, 100);
                Page_20.this.btn_pause.setEnabled(true);
                Page_20.this.btn_play.setEnabled(false);
            }
        });
        this.btn_stop.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Stops playback, finishes this page and starts a new instance whose new player
                // begins at the start with fresh labels and buttons.
                Page_20.this.mediaPlayer.stop();
                Page_20.this.finish();
                Page_20.this.startActivity(new Intent(Page_20.this.getApplicationContext(), Page_20.class));
            }
        });
        this.btn_pause.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(Page_20.this.getApplicationContext(), "Pausing sound", Toast.LENGTH_SHORT).show();
                // Pause keeps the position, so pressing play again resumes from there.
                Page_20.this.mediaPlayer.pause();
                Page_20.this.btn_pause.setEnabled(false);
                Page_20.this.btn_play.setEnabled(true);
            }
        });
        this.btn_forwardTime_30s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A forward step is allowed only if the target is at or before the end: at 50000
                // of 60000, 50000 + 15000 = 65000 overshoots and the press is ignored.
                if (Page_20.this.forwardTime_30s + ((int) Page_20.this.startTime) <= Page_20.this.finalTime) {
                    // startTime is moved at once, so a quick second press steps on from the new
                    // target before the next refresh.
                    Page_20.this.startTime += Page_20.this.forwardTime_30s;
                    Page_20.this.mediaPlayer.seekTo((int) Page_20.this.startTime);
                }
            }
        });
        this.btn_forwardTime_5s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same end check with 5000 ms: at 50000 of 60000 the target 55000 fits and the
                // player seeks to it.
                if (Page_20.this.forwardTime_5s + ((int) Page_20.this.startTime) <= Page_20.this.finalTime) {
                    Page_20.this.startTime += Page_20.this.forwardTime_5s;
                    Page_20.this.mediaPlayer.seekTo((int) Page_20.this.startTime);
                }
            }
        });
        this.btn_backwardTime_30s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The target must be above zero: from 10000 ms, 10000 - 15000 = -5000 fails, and
                // from exactly 15000 the result 0 fails too, so nothing moves.
                if (((int) Page_20.this.startTime) - Page_20.this.backwardTime_30s > 0) {
                    Page_20.this.startTime -= Page_20.this.backwardTime_30s;
                    Page_20.this.mediaPlayer.seekTo((int) Page_20.this.startTime);
                }
            }
        });
        this.btn_backwardTime_5s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With the 5000 ms step, 9000 ms goes back to 4000, while positions at or below
                // 5000 stay put.
                if (((int) Page_20.this.startTime) - Page_20.this.backwardTime_5s > 0) {
                    Page_20.this.startTime -= Page_20.this.backwardTime_5s;
                    Page_20.this.mediaPlayer.seekTo((int) Page_20.this.startTime);
                }
            }
        });
    }

    protected void onDestroy() {
        // Leaving the page, by back or by stop's relaunch, ends the 100 ms refreshes and frees
        // the player; the relaunched page builds its own.
        this.myHandler.removeCallbacks(this.UpdateSongTime);
        this.mediaPlayer.release();
        super.onDestroy();
    }
}
