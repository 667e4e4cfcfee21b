/*
 * Runs one background thread per process that copies this process's logcat lines into the log file
 * as they appear, appending across runs.
 */
package com.lorravel.skylinesdk;

import android.content.Context;

import com.lorravel.skylinesdk.util.GLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SAVELOG时把本进程的logcat输出保存到文件 files/skylog/logcat.txt
 */
public class LogcatHelper {
    private static LogcatHelper instance = null;
    private final File logFile;
    private Thread dumper;

    private LogcatHelper(Context context) {
        File dir = new File(context.getFilesDir(), "skylog");
        dir.mkdirs();
        logFile = new File(dir, "logcat.txt");
    }

    /**
     * The context is used only on the first call, to fix the file location.
     */
    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public synchronized void start() {
        // Once started, dumper stays set even after its thread ends, so later calls never start a
        // second copy.
        if (dumper != null) {
            return;
        }
        dumper = new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                try {
                    // --pid limits output to this process, and -v time timestamps each line. The
                    // read loop blocks until logcat's output ends.
                    process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                    InputStream in = process.getInputStream();
                    // Opened in append mode, so output from earlier runs is kept.
                    OutputStream out = new FileOutputStream(logFile, true);
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            // Flushed after every chunk, so lines written just before a crash
                            // reach the file.
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    GLog.d("logcat not saved: " + e);
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }, "LogcatHelper");
        // Daemon, so the blocking copy never keeps the process from exiting.
        dumper.setDaemon(true);
        dumper.start();
    }
}
