// Stand-in for XXPermissions (not served here): the invisible fragment that runs one request.
package com.hjq.permissions;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
  private List<String> requested;
  private List<String> missing;
  private OnPermissionCallback callback;
  private ActivityResultLauncher<String[]> runtimeLauncher;
  private ActivityResultLauncher<Intent> overlayLauncher;

  static void request(FragmentActivity activity, List<String> requested, List<String> missing, OnPermissionCallback callback) {
    PermissionFragment fragment = new PermissionFragment();
    fragment.requested = requested;
    fragment.missing = missing;
    fragment.callback = callback;
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (callback == null) { // recreated without a request: nothing to do
      finish();
      return;
    }
    runtimeLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> deliver());
    overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> deliver());
    // XXPermissions asks for special and runtime permissions in one request. Here, a missing
    // overlay opens only its settings screen, so other missing permissions are never asked and
    // deliver reports them as denied.
    if (missing.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
      overlayLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + requireContext().getPackageName())));
    } else {
      runtimeLauncher.launch(missing.toArray(new String[0]));
    }
  }

  private void deliver() {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String permission : requested) {
      if (XXPermissions.isGranted(requireContext(), permission)) granted.add(permission); else denied.add(permission);
    }
    if (denied.isEmpty()) {
      callback.onGranted(granted, true);
    } else {
      boolean doNotAskAgain = false;
      for (String permission : denied) {
        if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) && !shouldShowRequestPermissionRationale(permission)) doNotAskAgain = true;
      }
      if (!granted.isEmpty()) callback.onGranted(granted, false);
      callback.onDenied(denied, doNotAskAgain);
    }
    finish();
  }

  private void finish() {
    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }
}
