/*
 * Checks that PhoneIntents builds a tel: view intent for a number such as +4930123456, and returns
 * null for free text or an empty string.
 */
package app.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneIntentsTest {

    @Test
    public void dialIntentOnlyForAGlobalNumber() {
        Intent dial = PhoneIntents.newDialIntent("+4930123456");
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:+4930123456", dial.getDataString());
        assertNull(PhoneIntents.newDialIntent("call me"));
        assertNull(PhoneIntents.newDialIntent(""));
    }
}
