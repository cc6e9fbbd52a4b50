/*
 * Shares one MonthlyPriceTable instance as a static raw HashMap.
 */
package de.telvaro.smartwatch.history;

import java.util.HashMap;

public class PriceTableHolder {

    public final static HashMap table = new MonthlyPriceTable();

}
