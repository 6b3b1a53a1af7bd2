/*
 * Log verbosity levels, with integer codes matching each constant's ordinal.
 */
package com.telvato.utils;

public enum LogLevel {
    ERROR,
    WARN,
    DEBUG;

    public static LogLevel fromValue(int level) {
        LogLevel logLevel = null;
        switch (level) {
        case 1:
            logLevel = WARN;
            break;
        case 2:
            logLevel = DEBUG;
            break;
        // Any other code, such as -1 or 3, falls back to ERROR.
        default:
            logLevel = ERROR;
            break;
        }
        return logLevel;
    }
}
