/*
 * Builds Play Store links in two forms: market: scheme URIs wrapped in ACTION_VIEW intents, and
 * http web address strings. Each method takes one template and swaps its {param} for the caller's
 * value.
 */
package app.store;

import android.content.Intent;
import android.net.Uri;

public final class PlayStoreLinks {

    /**
     * Collection names meant as the argument of collectionIntent and collectionWebUrl, inserted
     * after apps/collection/.
     */
    public static final String CATEGORY_EDITORS_CHOICE = "editors_choice";
    public static final String CATEGORY_FEATURED = "featured";
    public static final String CATEGORY_MOVERS_SHAKERS = "movers_shakers";
    public static final String CATEGORY_TOP_GROSSING = "topgrossing";
    public static final String CATEGORY_TOP_SELLING_FREE = "topselling_free";
    public static final String CATEGORY_TOP_SELLING_NEW_FREE = "topselling_new_free";
    public static final String CATEGORY_TOP_SELLING_NEW_PAID = "topselling_new_paid";
    public static final String CATEGORY_TOP_SELLING_PAID = "topselling_paid";
    public static final String CATEGORY_TOP_SELLING_PAID_GAME = "topselling_paid_game";

    /**
     * Each template holds exactly one {param}, and web and market templates come in pairs with the
     * same path and query shape.
     */
    private static final String APP_DETAILS_WEB_URL =
            "http://play.google.com/store/apps/details?id={param}";
    private static final String APP_DETAILS_MARKET_URL = "market://details?id={param}";
    private static final String PUBLISHER_WEB_URL =
            "http://play.google.com/store/search?q=pub:{param}";
    private static final String PUBLISHER_MARKET_URL = "market://search?q=pub:{param}";
    private static final String SEARCH_WEB_URL =
            "http://play.google.com/store/search?q={param}&c=apps";
    private static final String SEARCH_MARKET_URL = "market://search?q={param}&c=apps";
    private static final String COLLECTION_WEB_URL =
            "http://play.google.com/store/apps/collection/{param}";
    private static final String COLLECTION_MARKET_URL = "market://apps/collection/{param}";

    /**
     * String.replace swaps every occurrence literally with no percent-encoding, so characters such
     * as '&' or '#' in the value become URI syntax.
     */
    private static final String PARAM_PLACEHOLDER = "{param}";

    private PlayStoreLinks() {
    }

    public static Intent appDetailsIntent(String packageName) {
        // No package or component is set, so any activity handling market: URIs may answer. With
        // none installed, starting the intent throws ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(APP_DETAILS_MARKET_URL.replace(
                PARAM_PLACEHOLDER, packageName)));
    }

    public static String appDetailsWebUrl(String packageName) {
        // Returns a plain string, not a parsed Uri; a package name such as com.example.app fills
        // the id query parameter.
        return APP_DETAILS_WEB_URL.replace(PARAM_PLACEHOLDER, packageName);
    }

    public static Intent publisherIntent(String publisher) {
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(PUBLISHER_MARKET_URL.replace(
                PARAM_PLACEHOLDER, publisher)));
    }

    public static String publisherWebUrl(String publisher) {
        return PUBLISHER_WEB_URL.replace(PARAM_PLACEHOLDER, publisher);
    }

    public static Intent searchIntent(String keyword) {
        // The keyword fills q, and the fixed c=apps parameter follows it.
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(SEARCH_MARKET_URL.replace(
                PARAM_PLACEHOLDER, keyword)));
    }

    public static String searchWebUrl(String keyword) {
        return SEARCH_WEB_URL.replace(PARAM_PLACEHOLDER, keyword);
    }

    public static Intent collectionIntent(String category) {
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(COLLECTION_MARKET_URL.replace(
                PARAM_PLACEHOLDER, category)));
    }

    public static String collectionWebUrl(String category) {
        return COLLECTION_WEB_URL.replace(PARAM_PLACEHOLDER, category);
    }
}
