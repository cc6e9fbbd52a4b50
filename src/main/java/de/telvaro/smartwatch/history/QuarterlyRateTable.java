/*
 * Fills a package-private raw HashMap with 37 fixed entries when it is built. Each entry maps a
 * Long key to a Double value, and the keys are the same as in QuarterlyIndexTable.
 */
package de.telvaro.smartwatch.history;

import java.util.HashMap;

class QuarterlyRateTable extends HashMap {

    QuarterlyRateTable() {
        super();

        // Each value is 1.80 to 1.87 above the one before, as in 226.71 to 228.58. A lookup with
        // an Integer key, or with a key that falls between two keys, returns null.
        put(1388534400000l, 226.71);

        put(1393718400000l, 228.58);
        put(1398902400000l, 230.44);
        put(1404086400000l, 232.3);

        put(1409270400000l, 234.15);

        put(1414454400000l, 236.0);
        put(1419638400000l, 237.85);
        put(1424822400000l, 239.69);

        put(1430006400000l, 241.53);

        put(1435190400000l, 243.37);
        put(1440374400000l, 245.20);
        put(1445558400000l, 247.03);

        put(1450742400000l, 248.85);

        put(1455926400000l, 250.67);
        put(1461110400000l, 252.49);
        put(1466294400000l, 254.31);

        put(1471478400000l, 256.13);

        put(1476662400000l, 257.94);
        put(1481846400000l, 259.75);
        put(1487030400000l, 261.56);

        put(1492214400000l, 263.37);

        put(1497398400000l, 265.18);
        put(1502582400000l, 266.99);
        put(1507766400000l, 268.79);

        put(1512950400000l, 270.60);

        put(1518134400000l, 272.40);
        put(1523318400000l, 274.21);
        put(1528502400000l, 276.01);

        put(1533686400000l, 277.82);

        put(1538870400000l, 279.63);
        put(1544054400000l, 281.43);
        put(1549238400000l, 283.24);

        put(1554422400000l, 285.05);

        put(1559606400000l, 286.86);
        put(1564790400000l, 288.68);
        put(1569974400000l, 290.49);

        put(1575158400000l, 292.31);

    }
}
