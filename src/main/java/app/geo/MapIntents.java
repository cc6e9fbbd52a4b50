/*
 * Builds ACTION_VIEW intents whose geo: or google.navigation: URIs point at a coordinate,
 * optionally with a label, and checks whether any installed activity handles them. The E6 variants
 * scale integer microdegrees to degrees and delegate to the double versions, which format the URI
 * string and parse it.
 */
package app.geo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

public final class MapIntents {
    /**
     * Locale.US keeps the decimal separator a dot in every format, and %.6f rounds each coordinate
     * to six decimal places.
     */
    private static final String NAVIGATION_URI = "google.navigation:q=%1$.6f,%2$.6f";
    private static final String GEO_URI = "geo:0,0?q=%1$.6f,%2$.6f";
    private static final String GEO_LABELED_URI = "geo:0,0?q=%1$.6f,%2$.6f (%3$s)";
    
    private MapIntents() {
    }

    
    public static Intent geoIntent(double latitude, double longitude) {
        String uriString = String.format(Locale.US, GEO_URI, latitude, longitude);
        Uri uri = Uri.parse(uriString);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent labeledGeoIntent(double latitude, double longitude, String label) {
        // avoid geo URI label escape ambiguity; the rest is percent-encoded, spaces aside, so a
        // '#', '?' or '%' stays in the label
        label = Uri.encode(label.replaceAll("[()]", " "), " ");
        String uriString = String.format(Locale.US, GEO_LABELED_URI, latitude, longitude, label);
        Uri uri = Uri.parse(uriString);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent geoIntentE6(int latitudeE6, int longitudeE6) {
        // Dividing by the double 1E6 gives fractional degrees rather than integer division, e.g.
        // 52500000 becomes 52.5.
        return geoIntent(latitudeE6 / 1E6, longitudeE6 / 1E6);
    }

    public static Intent labeledGeoIntentE6(int latitudeE6, int longitudeE6, String label) {
        return labeledGeoIntent(latitudeE6 / 1E6, longitudeE6 / 1E6, label);
    }

    public static boolean canResolveNavigation(Context context) {
        // Probes with a navigation intent built for 0,0 and reports whether any activity would
        // accept it.
        return canResolveIntent(context, navigationIntentE6(0, 0));
    }

    public static boolean canResolveGeo(Context context) {
        return canResolveIntent(context, geoIntentE6(0, 0));
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        // Flags 0 adds no filter such as MATCH_DEFAULT_ONLY. A null list and an empty list both
        // count as unresolvable.
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        return matches != null && !matches.isEmpty();
    }

    public static Intent navigationIntent(double latitude, double longitude) {
        String uriString = String.format(Locale.US, NAVIGATION_URI, latitude, longitude);
        Uri uri = Uri.parse(uriString);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent navigationIntentE6(int latitudeE6, int longitudeE6) {
        return navigationIntent(latitudeE6 / 1E6, longitudeE6 / 1E6);
    }
}
