// Stand-in for Recovery (not served here): called members only. It installs an uncaught-exception
// handler that reports the crash to the callback and, when recovery is enabled, restarts the app
// on its main page.
package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;
import com.zxy.recovery.callback.RecoveryCallback;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Recovery {
  public enum SilentMode {
    RECOVER_ACTIVITY_STACK
  }

  private static final Recovery instance = new Recovery();

  private boolean debug;
  private boolean recoverInBackground;
  private boolean recoverStack;
  private boolean recoverEnabled = true;
  private boolean silent;
  private SilentMode silentMode = SilentMode.RECOVER_ACTIVITY_STACK;
  private Class<? extends Activity> mainPage;
  private RecoveryCallback callback;
  private Context context;
  private Thread.UncaughtExceptionHandler previous;

  private Recovery() {}

  public static Recovery getInstance() { return instance; }

  public Recovery debug(boolean debug) { this.debug = debug; return this; }

  /**
   * These settings are only stored. Recover in background, recoverStack and the silent mode are
   * never read here, although the library acts on them.
   */
  public Recovery recoverInBackground(boolean recoverInBackground) { this.recoverInBackground = recoverInBackground; return this; }

  public Recovery recoverStack(boolean recoverStack) { this.recoverStack = recoverStack; return this; }

  public Recovery mainPage(Class<? extends Activity> mainPage) { this.mainPage = mainPage; return this; }

  public Recovery recoverEnabled(boolean recoverEnabled) { this.recoverEnabled = recoverEnabled; return this; }

  public Recovery callback(RecoveryCallback callback) { this.callback = callback; return this; }

  public Recovery silent(boolean silent, SilentMode mode) { this.silent = silent; this.silentMode = mode; return this; }

  public void init(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
    if (!(current instanceof Handler)) previous = current;
    Thread.setDefaultUncaughtExceptionHandler(new Handler());
  }

  private final class Handler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
      report(throwable);
      if (recoverEnabled && mainPage != null && context != null) {
        // The library can show its recovery screen or rebuild the activity stack. This stub
        // instead always restarts on mainPage in a fresh task and then kills the process.
        Intent intent = new Intent(context, mainPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
      } else if (previous != null) {
        previous.uncaughtException(thread, throwable);
      }
    }
  }

  private void report(Throwable throwable) {
    if (debug) Log.e("Recovery", "uncaught exception", throwable);
    if (callback == null) return;
    StringWriter trace = new StringWriter();
    throwable.printStackTrace(new PrintWriter(trace));
    Throwable root = throwable;
    while (root.getCause() != null) root = root.getCause();
    callback.stackTrace(trace.toString());
    callback.cause(root.toString());
    StackTraceElement top = root.getStackTrace().length > 0 ? root.getStackTrace()[0] : null;
    callback.exception(root.getClass().getName(), top != null ? top.getClassName() : null,
        top != null ? top.getMethodName() : null, top != null ? top.getLineNumber() : -1);
    callback.throwable(throwable);
  }
}
