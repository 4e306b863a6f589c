/*
 * Writes each uncaught exception to its own log file and then hands it on to the handler that was
 * installed before. getInstance gives one shared instance. init must run with a context before any
 * crash, because saveCrashInfo reads the package name from that context. Calling init again only
 * replaces the stored context.
 */
package com.meldatra.zsrd;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常信息写到GlobalConstant.CRASH_FOLDER下的日志文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 设为默认的未捕获异常处理器（重复调用时只设一次）
     */
    public void init(Context context) {
        this.context = context;
        // Comparing with this keeps a second init from storing this handler as its own
        // predecessor, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        // With no earlier handler, the exception ends here once it is logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        // The name has one-second resolution, so two crashes within the same second go to the same
        // file, and the later one overwrites the earlier.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        File file = new File(GlobalConstant.CRASH_FOLDER + "crash-" + time + ".log");
        file.getParentFile().mkdirs();
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            try {
                out.println(context.getPackageName() + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
                ex.printStackTrace(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
