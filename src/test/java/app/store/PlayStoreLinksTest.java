/*
 * Checks the strings PlayStoreLinks builds: details, publisher, search and collection links as
 * market: ACTION_VIEW intents, plus the http form of the details page.
 */
package app.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreLinksTest {

    @Test
    public void linksPutTheParameterIntoMarketAndWebForms() {
        Intent details = PlayStoreLinks.appDetailsIntent("de.telvaro.smartwatch");
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        // The package name is placed unchanged in the id query parameter.
        assertEquals("market://details?id=de.telvaro.smartwatch", details.getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=de.telvaro.smartwatch",
                PlayStoreLinks.appDetailsWebUrl("de.telvaro.smartwatch"));
        assertEquals("market://search?q=pub:Telvaro", PlayStoreLinks.publisherIntent("Telvaro").getDataString());
        assertEquals("market://search?q=watch&c=apps", PlayStoreLinks.searchIntent("watch").getDataString());
        assertEquals("market://apps/collection/featured",
                PlayStoreLinks.collectionIntent(PlayStoreLinks.CATEGORY_FEATURED).getDataString());
    }
}
