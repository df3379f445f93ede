// Stand-in for XXPermissions (not served here): called members only.
package com.hjq.permissions;

/** Hooks around a permission request; every hook does nothing by default. */
public interface IPermissionInterceptor {
  default void launchPermissionRequest(android.app.Activity activity, java.util.List<String> permissions) {}
}
