package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public abstract class DialogPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnGrantAudio;

  @NonNull
  public final TextView btnGrantNoti;

  @NonNull
  public final TextView btnGrantOverlay;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ConstraintLayout gPermissions;

  @NonNull
  public final FrameLayout topbar;

  protected DialogPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView btnGrantAudio, TextView btnGrantNoti, TextView btnGrantOverlay,
      TextView btnUse, ConstraintLayout gPermissions, FrameLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGrantAudio = btnGrantAudio;
    this.btnGrantNoti = btnGrantNoti;
    this.btnGrantOverlay = btnGrantOverlay;
    this.btnUse = btnUse;
    this.gPermissions = gPermissions;
    this.topbar = topbar;
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionsBinding>inflateInternal(inflater, R.layout.dialog_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and is not attached. The caller adds it and supplies
    // layout params.
    return ViewDataBinding.<DialogPermissionsBinding>inflateInternal(inflater, R.layout.dialog_permissions, null, false, component);
  }

  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_permissions. The result is cast to this
    // type.
    return (DialogPermissionsBinding)bind(component, view, R.layout.dialog_permissions);
  }
}
