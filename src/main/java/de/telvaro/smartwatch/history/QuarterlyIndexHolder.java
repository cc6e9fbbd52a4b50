/*
 * Shares one QuarterlyIndexTable, built when the class initializes, as a raw HashMap.
 */
package de.telvaro.smartwatch.history;

import java.util.HashMap;

public class QuarterlyIndexHolder {

    public final static HashMap table = new QuarterlyIndexTable();

}
