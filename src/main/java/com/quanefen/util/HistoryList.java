/*
 * A list of Double values that only adds a presized constructor.
 */
package com.quanefen.util;

import java.util.ArrayList;

/**
 * The eCPM history.
 */
public class HistoryList extends ArrayList<Double> {
    public HistoryList(int initialCapacity) {
        super(initialCapacity);
    }
}
