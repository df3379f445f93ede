// Stand-in for Recovery (not served here): called members only.
package com.zxy.recovery.callback;

/** What Recovery reports about an uncaught exception. */
public interface RecoveryCallback {
  void stackTrace(String stackTrace);

  void cause(String cause);

  void exception(String throwExceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

  void throwable(Throwable throwable);
}
