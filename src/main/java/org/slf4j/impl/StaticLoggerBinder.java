package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

/**
 * SLF4J binding that hands out NOPLoggerFactory loggers, so log calls through SLF4J produce no
 * output.
 */
public class StaticLoggerBinder implements LoggerFactoryBinder {

    private static final StaticLoggerBinder SINGLETON;
    public static String REQUESTED_API_VERSION;
    private static final String loggerFactoryClassStr;

    private final ILoggerFactory loggerFactory;

    static {
        SINGLETON = new StaticLoggerBinder();
        // SLF4J reads this to check that the binding fits its API; it is kept as a mutable public
        // field.
        REQUESTED_API_VERSION = "1.6.99";
        loggerFactoryClassStr = NOPLoggerFactory.class.getName();
    }

    private StaticLoggerBinder() {
        loggerFactory = new NOPLoggerFactory();
    }

    public static final StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    public ILoggerFactory getLoggerFactory() {
        return this.loggerFactory;
    }

    public String getLoggerFactoryClassStr() {
        return loggerFactoryClassStr;
    }
}
