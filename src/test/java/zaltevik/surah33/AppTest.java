/*
 * Starts pages under Robolectric and checks what they show. The page with the banner must show a
 * light grey banner after its ad request loads. Each activity in this package that the manifest
 * marks as a launcher entry must start from that launcher intent and show its window.
 */
package zaltevik.surah33;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The banner page, and the manifest that lets a launcher start every page. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void page2ShowsItsLoadedBanner() {
        Page_2 page = Robolectric.buildActivity(Page_2.class).setup().get();

        AdView banner = page.findViewById(R.id.bannerdView_id);
        assertTrue(banner.isShown());
        // AdView.loadAd sets the LTGRAY background, so this colour shows that the page loaded its
        // banner.
        assertEquals(Color.LTGRAY, ((ColorDrawable) banner.getBackground()).getColor());
    }

    @Test
    public void everyPageStartsFromItsLauncherEntry() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Set<String> started = new HashSet<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // The copy keeps the MAIN action and LAUNCHER category and names the resolved class,
            // so each page starts the way a launcher would start it.
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Class<? extends Activity> page = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            assertTrue(activity.getWindow().getDecorView().isShown());
            started.add(page.getSimpleName());
        }
        // Comparing as sets fails on a missing or an extra launcher entry; two entries with the
        // same simple name would count only once.
        assertEquals(Set.of("Page_2", "Page_10", "Page_11", "Page_12", "Page_19", "Page_20", "Page_21"), started);
    }
}
