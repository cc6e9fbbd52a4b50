package de.telvaro.smartwatch.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class MoonDataProviderTest {

    private static double phase(String instant) {
        return MoonDataProvider.getMoonData(Date.from(Instant.parse(instant))).get("phase");
    }

    @Test
    public void moonPhaseAtKnownFullAndNewMoons() {
        // Full moon 2024-04-23 23:49 UTC, new moon (the total solar eclipse) 2024-04-08 18:21 UTC,
        // first quarter 2024-04-15 19:13 UTC; 0.003 is about two hours.
        assertEquals(0.5, phase("2024-04-23T23:49:00Z"), 0.003);
        double newMoon = phase("2024-04-08T18:21:00Z");
        assertTrue(Math.min(newMoon, 1 - newMoon) < 0.003);
        assertEquals(0.25, phase("2024-04-15T19:13:00Z"), 0.003);
    }

    @Test
    public void sunTimesAtAKnownPlaceAndDayAndNoneInPolarNight() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // The day is taken in the default zone: London at midsummer, sunrise 04:43 BST and
            // sunset 21:21 BST.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
            Map<String, Date> london = MoonDataProvider.getSunTimes(Date.from(Instant.parse("2024-06-21T11:00:00Z")), 51.5074, -0.1278);
            assertEquals(Instant.parse("2024-06-21T03:43:00Z").toEpochMilli(), london.get("sunrise").getTime(), 180000);
            assertEquals(Instant.parse("2024-06-21T20:21:00Z").toEpochMilli(), london.get("sunset").getTime(), 180000);

            // Tromsø at midwinter: the sun neither rises nor sets.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"));
            assertTrue(MoonDataProvider.getSunTimes(Date.from(Instant.parse("2024-12-21T11:00:00Z")), 69.6492, 18.9553).isEmpty());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
