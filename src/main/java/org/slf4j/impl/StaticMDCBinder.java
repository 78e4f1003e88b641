package org.slf4j.impl;

import org.slf4j.helpers.BasicMDCAdapter;
import org.slf4j.spi.MDCAdapter;

public class StaticMDCBinder {

    public static final StaticMDCBinder SINGLETON = new StaticMDCBinder();

    private StaticMDCBinder() {
    }

    public static final StaticMDCBinder getSingleton() {
        return StaticMDCBinder.SINGLETON;
    }

    /**
     * Each call builds a new BasicMDCAdapter, so values put through one adapter are not seen
     * through another.
     */
    public MDCAdapter getMDCA() {
        return new BasicMDCAdapter();
    }
}
