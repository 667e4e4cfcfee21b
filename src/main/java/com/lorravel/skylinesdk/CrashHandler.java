/*
 * Installs itself as the process-wide uncaught exception handler and writes each crash's stack
 * trace through CrashLog.save. It then passes the crash to the handler it replaced.
 */
package com.lorravel.skylinesdk;

import android.content.Context;

import com.lorravel.skylinesdk.protocol.base.info.CrashLog;
import com.lorravel.skylinesdk.util.GLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃处理: 把未捕获的异常存为崩溃日志(CrashLog), 下次initialize时上报, 然后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping a repeat init keeps defaultHandler from pointing at this instance, which would
        // make uncaughtException call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        CrashLog.save(writer.toString());
        GLog.d("crash saved: " + ex);
        // With no previous handler, the crash is only saved and logged, and the thread still ends.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
