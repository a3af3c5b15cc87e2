/*
 * Static logging facade: each logError and logInfo overload fills in the default tag and a null
 * throwable, turns the message into a string, and passes it with a one-letter type to printLog.
 * printLog filters on the global logLevel, sends the text to android.util.Log and, when file
 * output is on, appends a timestamped line to a per-day file. All settings live in static fields
 * shared by every caller.
 */
package com.norvivex.xs.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogger {

    private static String defaultTag = "BookReader";

    private static String logDirectory;
    private static String filePrefix;

    /**
     * Level filter letter. 'v' lets every typed branch of printLog through.
     */
    private static char logLevel = 'v';

    private static int retentionDays = 7;

    /**
     * When true, printLog also appends each message to a file under logDirectory.
     */
    private static Boolean writeToFile = false;
    private static Boolean enabled = true;

    /**
     * SimpleDateFormat is not thread-safe. Both instances are used only inside the synchronized
     * writeToFile.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void logError( Object message)  {
        logError(defaultTag, message);
    }
    public static void logInfo( Object message)  {
        logInfo(defaultTag, message);
    }
    public static void logError( String TAG, Object message)  {
        logError(TAG, message, null);
    }
    public static void logInfo( String TAG, Object message)  {
        logInfo(TAG, message, null);
    }
    public static void logError( String TAG, Object message, Throwable ex)  {
        // message.toString() runs before the enabled check, so a null message throws even when
        // logging is off.
        printLog(TAG, message.toString(), ex, 'e');
    }
    public static void logInfo( String TAG, Object message, Throwable ex)  {
        printLog(TAG, message.toString(), ex, 'i');
    }
    private static void printLog(String tag, String logMsg, Throwable ex, char type){
        if (!enabled) {
            return;
        }
        // A type goes to its own Log method only when logLevel equals that letter or is 'v'. For
        // example, type 'e' with level 'e' uses Log.e, while type 'w' with level 'e' falls through
        // to the final branch.
        if ('e' == type && ('e' == logLevel || 'v' == logLevel)) {
            logMsg = formatMessage(logMsg);
            Log.e(tag, logMsg, ex);
        } else if ('w' == type && ('w' == logLevel || 'v' == logLevel)) {
            logMsg = formatMessage(logMsg);
            Log.w(tag, logMsg, ex);
        } else if ('d' == type && ('d' == logLevel || 'v' == logLevel)) {
            logMsg = formatMessage(logMsg);
            Log.d(tag, logMsg, ex);
        } else if ('i' == type && ('d' == logLevel || 'v' == logLevel)) {
            logMsg = formatMessage(logMsg);
            Log.i(tag, logMsg, ex);
        } else {
            // Any type not accepted by a branch above is still written here at verbose level.
            logMsg = formatMessage(logMsg);
            Log.v(tag, logMsg, ex);
        }

        // The file line carries the stack trace on a new line, because the file has no other place
        // to keep the Throwable.
        if (writeToFile)
            writeToFile(String.valueOf(type), tag, logMsg + (ex == null ? "" : "\n" + Log.getStackTraceString(ex)));
    }

    /**
     * Synchronized so concurrent callers neither interleave lines nor use the shared date formats
     * at the same time. The file is reopened in append mode for every line.
     */
    private static synchronized void writeToFile(String logType, String tag, String msg) {
        Date now = new Date();
        // The file name is the prefix plus the date, so each calendar day starts a new file.
        String fileName = dateFormat.format(now);
        String logTime = dateTimeFormat.format(now);
        // Each line has the form time:type:tag:message.
        String log = logTime + ":" + logType + ":" + tag + ":" + msg;

        File path = new File(logDirectory);
        if (!path.exists()) {
            path.mkdirs();
        }

        File f = new File(logDirectory, filePrefix + fileName);
        try (FileWriter fw = new FileWriter(f, true);
             BufferedWriter writer = new BufferedWriter(fw)) {
            writer.write(log);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text unchanged, and every branch of printLog routes through it.
     */
    private static String formatMessage(String msg) {
        return msg;
    }
}
