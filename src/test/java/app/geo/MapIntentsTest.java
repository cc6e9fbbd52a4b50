/*
 * Robolectric tests of MapIntents: the geo and navigation URIs it builds, and whether an installed
 * activity can handle them. The URI test runs under a German default locale, which uses a decimal
 * comma, and restores the old locale in finally.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapIntentsTest {

    @Test
    public void geoAndNavigationUrisUseADotInEveryLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Integer inputs divided by one million and printed with six decimals: 52520000
            // becomes 52.520000.
            Intent geo = MapIntents.geoIntentE6(52520000, -13405000);
            assertEquals(Intent.ACTION_VIEW, geo.getAction());
            assertEquals("geo:0,0?q=52.520000,-13.405000", geo.getDataString());
            // Each parenthesis in the label becomes a space, so "Home (Berlin)" turns into "Home
            // Berlin " and is wrapped in parentheses after the coordinates.
            assertEquals("geo:0,0?q=52.520000,13.405000 (Home  Berlin )",
                    MapIntents.labeledGeoIntentE6(52520000, 13405000, "Home (Berlin)").getDataString());
            assertEquals("google.navigation:q=1.500000,2.250000",
                    MapIntents.navigationIntent(1.5, 2.25).getDataString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void resolvesOnlyWhenAnActivityHandlesTheScheme() {
        Application app = RuntimeEnvironment.getApplication();
        // The test package manager starts with no activities, so neither check resolves.
        assertFalse(MapIntents.canResolveNavigation(app));
        assertFalse(MapIntents.canResolveGeo(app));

        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps";
        maps.activityInfo.name = "maps.Main";
        // Only the geo intent is registered, so the geo check turns true while the navigation
        // check stays false.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(MapIntents.geoIntentE6(0, 0), maps);
        assertTrue(MapIntents.canResolveGeo(app));
        assertFalse(MapIntents.canResolveNavigation(app));
    }
}
