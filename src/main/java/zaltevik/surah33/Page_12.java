/*
 * Plays one bundled audio recording on a full-screen page with a banner ad, play, pause and stop
 * buttons, four seek buttons and two time labels. Every handler shares one MediaPlayer and two
 * millisecond fields: startTime holds the position and finalTime the length. Play starts the
 * player, reads the length and posts UpdateSongTime, which re-reads the position every 100 ms on
 * myHandler. Seek buttons move startTime by a fixed step and seek to it. Stop closes the page and
 * opens a fresh copy, and onDestroy cancels the ticks and releases the player.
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

public class Page_12 extends AppCompatActivity {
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

    public static int oneTimeOnly = 0;

    /**
     * Re-posts itself after each run, so once play posts it, it refreshes startTime and
     * txt_total_time every 100 ms until onDestroy removes it. Example: 125000 ms gives 2 whole
     * minutes and 125 - 120 = 5 seconds, shown as "2 : 5 " with no zero padding.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @SuppressLint("DefaultLocale")
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            txt_total_time.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime), TimeUnit.MILLISECONDS.toSeconds((long) startTime) -

                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Seek steps in milliseconds: both _30s fields move playback by 15000 ms and both _5s fields
     * by 5000 ms.
     */
    private int backwardTime_30s = 15000;
    private int backwardTime_5s = 5000;

    /**
     * Stays 0 until play is pressed, so forward seeks do nothing before then, because 15000 + 0 <=
     * 0 is false.
     */
    private double finalTime = 0.0D;
    private int forwardTime_30s = 15000;
    private int forwardTime_5s = 5000;
    private Handler myHandler = new Handler();
    /**
     * Written by play, by each UpdateSongTime tick and by the seek handlers, and read by the seek
     * bounds checks.
     */
    private double startTime = 0.0D;


    protected void onCreate(Bundle savedInstanceState) {
        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_12);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        //take the banner
        bannerAdView_id_1 = (AdView) findViewById(R.id.bannerdView_id);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        bannerAdView_id_1.loadAd(bannerAdRequest);

        // Extra banner view, never attached to the layout
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);


        btn_backwardTime_30s = (Button) findViewById(R.id.btn_backwardTime_30s);
        btn_backwardTime_5s = (Button) findViewById(R.id.btn_backwardTime_5s);

        btn_stop = (Button) findViewById(R.id.btn_stop);
        btn_pause = (Button) findViewById(R.id.btn_pause);
        btn_play = (Button) findViewById(R.id.btn_play);

        btn_forwardTime_5s = (Button) findViewById(R.id.btn_forwardTime_5s);
        btn_forwardTime_30s = (Button) findViewById(R.id.btn_forwardTime_30s);


        txt_running_timer = (TextView) findViewById(R.id.textView_id_running_timer);
        txt_total_time = (TextView) findViewById(R.id.textView_id_total_time);

        // MediaPlayer.create returns an already prepared player, so play can call start() with no
        // prepare() step.
        mediaPlayer = MediaPlayer.create(this, R.raw.surah_09);
        // Pause starts disabled. Play and pause then swap enabled states, so only one of them is
        // active at a time.
        btn_pause.setEnabled(false);


        btn_play.setOnClickListener(new OnClickListener() {
            @SuppressLint({"DefaultLocale"})
            public void onClick(View v) {
                Toast.makeText(Page_12.this.getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
                Page_12.this.mediaPlayer.start();
                // Re-read on every play press; this is the upper bound for the forward seek
                // checks.
                Page_12.this.finalTime = (double) Page_12.this.mediaPlayer.getDuration();
                Page_12.this.startTime = (double) Page_12.this.mediaPlayer.getCurrentPosition();
                if (Page_12.oneTimeOnly == 0) {
                    Page_12.oneTimeOnly = 1;
                }
                // txt_running_timer gets the length and txt_total_time gets the current position,
                // in the same minutes-and-seconds form as UpdateSongTime.
                Page_12.this.txt_running_timer.setText(String.format("%d : %d",

                        TimeUnit.MILLISECONDS.toMinutes((long) Page_12.this.finalTime), TimeUnit.MILLISECONDS.toSeconds((long) Page_12.this.finalTime) -

                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) Page_12.this.finalTime))));
                Page_12.this.txt_total_time.setText(String.format("%d : %d",

                        TimeUnit.MILLISECONDS.toMinutes((long) Page_12.this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) Page_12.this.startTime) -

                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) Page_12.this.startTime))));
                Page_12.this.myHandler.postDelayed(Page_12.this.UpdateSongTime, 100);
                Page_12.this.btn_pause.setEnabled(true);
                Page_12.this.btn_play.setEnabled(false);
            }
        });


        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stopped MediaPlayer needs prepare() before it can start again, so instead the
                // handler ends this page and starts a new instance at position 0.
                mediaPlayer.stop();
                Page_12.this.finish();

                Page_12.this.startActivity(new Intent(Page_12.this.getApplicationContext(), Page_12.class));
            }
        });


        btn_pause.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(Page_12.this.getApplicationContext(), "Pausing sound", Toast.LENGTH_SHORT).show();
                // Only playback halts. The 100 ms ticks keep running and keep showing the frozen
                // position, and play resumes from that point.
                Page_12.this.mediaPlayer.pause();
                Page_12.this.btn_pause.setEnabled(false);
                Page_12.this.btn_play.setEnabled(true);
            }
        });


        btn_forwardTime_30s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Seeks only if the target stays within the length. With finalTime 200000 and
                // startTime 190000, the target 205000 exceeds the length, so nothing happens.
                // startTime changes at once, so a quick second press builds on this target.
                if (Page_12.this.forwardTime_30s + ((int) Page_12.this.startTime) <= ((int) Page_12.this.finalTime)) {
                    Page_12.this.startTime += Page_12.this.forwardTime_30s;
                    Page_12.this.mediaPlayer.seekTo((int) Page_12.this.startTime);
                }
            }
        });


        btn_forwardTime_5s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same bound with a 5000 ms step: at 190000 of 200000 the target 195000 passes,
                // and playback jumps there.
                if (Page_12.this.forwardTime_5s + ((int) Page_12.this.startTime) <= ((int) Page_12.this.finalTime)) {
                    Page_12.this.startTime += Page_12.this.forwardTime_5s;
                    Page_12.this.mediaPlayer.seekTo((int) Page_12.this.startTime);
                }
            }
        });


        btn_backwardTime_30s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Seeks back only if the result is strictly above 0, with no clamping. From 12000
                // the result is -3000, so nothing moves; from 20000 playback goes to 5000.
                if (((int) Page_12.this.startTime) - Page_12.this.backwardTime_30s > 0) {
                    Page_12.this.startTime -= Page_12.this.backwardTime_30s;
                    Page_12.this.mediaPlayer.seekTo((int) Page_12.this.startTime);
                }
            }
        });


        btn_backwardTime_5s.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same rule with 5000 ms: at exactly 5000 the result 0 is not above 0, so no seek
                // happens.
                if (((int) Page_12.this.startTime) - Page_12.this.backwardTime_5s > 0) {
                    Page_12.this.startTime -= Page_12.this.backwardTime_5s;
                    Page_12.this.mediaPlayer.seekTo((int) Page_12.this.startTime);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Leaving the page, by Back or by Stop's relaunch, ends the 100 ms ticks and frees the
        // player; the relaunched page builds its own.
        myHandler.removeCallbacks(UpdateSongTime);
        // Callbacks are removed first so that no tick reads the player after it is released.
        mediaPlayer.release();
        super.onDestroy();
    }
}
