/*
 * Shows the activity_page_2 layout and, after initializing the Mobile Ads SDK, builds one ad
 * request and loads it into the banner found as R.id.bannerdView_id; initialization comes first so
 * the SDK is set up before the banner requests its ad.
 */
package zaltevik.surah33;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Page_2 extends AppCompatActivity {

    private AdView bannerAdView_id_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_2);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        bannerAdView_id_1= findViewById(R.id.bannerdView_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView_id_1.loadAd(adRequest);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
    }
}
