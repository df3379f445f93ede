// Stand-in for XXPermissions (not served here): called members only, doing the request with
// Android's own APIs: runtime permissions through the activity, the overlay through its settings
// screen and Settings.canDrawOverlays.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
  private final Context context;
  private final List<String> permissions = new ArrayList<>();
  private IPermissionInterceptor interceptor;

  private XXPermissions(Context context) { this.context = context; }

  public static XXPermissions with(Context context) { return new XXPermissions(context); }

  public XXPermissions permission(String[]... groups) {
    for (String[] group : groups) permissions.addAll(Arrays.asList(group));
    return this;
  }

  public XXPermissions interceptor(IPermissionInterceptor interceptor) {
    this.interceptor = interceptor;
    return this;
  }

  /**
   * Asks for what is missing; the callback hears onGranted when all is granted, else onDenied
   * with what is still missing. Without an activity nothing can be asked.
   */
  public void request(OnPermissionCallback callback) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) if (!isGranted(context, permission)) missing.add(permission);
    if (missing.isEmpty()) {
      callback.onGranted(new ArrayList<>(permissions), true);
      return;
    }
    if (!(context instanceof FragmentActivity)) {
      callback.onDenied(missing, false);
      return;
    }
    FragmentActivity activity = (FragmentActivity) context;
    if (interceptor != null) interceptor.launchPermissionRequest(activity, missing);
    PermissionFragment.request(activity, new ArrayList<>(permissions), missing, callback);
  }

  public static boolean isGranted(Context context, String[]... groups) {
    for (String[] group : groups) for (String permission : group) if (!isGranted(context, permission)) return false;
    return true;
  }

  static boolean isGranted(Context context, String permission) {
    if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) return Settings.canDrawOverlays(context);
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** Opens the page where the user grants these permissions by hand. */
  public static void startPermissionActivity(Context context, List<String> permissions) {
    boolean overlay = permissions.size() == 1 && Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permissions.get(0));
    Intent intent = new Intent(overlay ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + context.getPackageName()));
    if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
