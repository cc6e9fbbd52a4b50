/*
 * Fills a raw HashMap with 37 fixed entries when it is built, each a Long key mapped to a Double
 * value. The class and its constructor are package-private, so only code in this package can
 * create one.
 */
package de.telvaro.smartwatch.history;

import java.util.HashMap;

class QuarterlyIndexTable extends HashMap {

    QuarterlyIndexTable() {
        super();

        // From here on, each key is exactly 5,184,000,000 above the one before, and the value
        // rises by 0.65 to 0.67, as in 11.93 to 12.59. Only an exact Long key finds an entry.
        // HashMap iteration does not follow key order.
        put(1388534400000l, 11.93);

        put(1393718400000l, 12.59);
        put(1398902400000l, 13.24);
        put(1404086400000l, 13.89);

        put(1409270400000l, 14.54);

        put(1414454400000l, 15.20);
        put(1419638400000l, 15.85);
        put(1424822400000l, 16.50);

        put(1430006400000l, 17.16);

        put(1435190400000l, 17.81);
        put(1440374400000l, 18.47);
        put(1445558400000l, 19.12);

        put(1450742400000l, 19.78);

        put(1455926400000l, 20.43);
        put(1461110400000l, 21.09);
        put(1466294400000l, 21.74);

        put(1471478400000l, 22.40);

        put(1476662400000l, 23.06);
        put(1481846400000l, 23.72);
        put(1487030400000l, 24.37);

        put(1492214400000l, 25.03);

        put(1497398400000l, 25.69);
        put(1502582400000l, 26.35);
        put(1507766400000l, 27.01);

        put(1512950400000l, 27.67);

        put(1518134400000l, 28.33);
        put(1523318400000l, 28.99);
        put(1528502400000l, 29.65);

        put(1533686400000l, 30.32);

        put(1538870400000l, 30.98);
        put(1544054400000l, 31.64);
        put(1549238400000l, 32.30);

        put(1554422400000l, 32.97);

        put(1559606400000l, 33.63);
        put(1564790400000l, 34.30);
        put(1569974400000l, 34.96);

        put(1575158400000l, 35.63);

    }
}
