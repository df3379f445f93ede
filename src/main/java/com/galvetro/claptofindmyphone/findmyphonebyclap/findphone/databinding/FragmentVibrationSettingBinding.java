/*
 * Base binding for the vibration settings layout. It keeps eight views from
 * R.layout.fragment_vibration_setting as public fields for callers to use directly: the back and
 * apply buttons, four image views, a frame container and a switch. Only one value is bound, the
 * back click handler. Its setter is abstract and is implemented by
 * FragmentVibrationSettingBindingImpl with a dirty bit and a deferred rebind, while the getter
 * returns the stored handler. Instances come from inflating the layout or from binding a view
 * already inflated from it.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public abstract class FragmentVibrationSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnApply;

  @NonNull
  public final android.widget.ImageView imvVibrationDefault;

  @NonNull
  public final android.widget.ImageView imvVibrationHeartBeat;

  @NonNull
  public final android.widget.ImageView imvVibrationStrong;

  @NonNull
  public final android.widget.ImageView imvVibrationTiktock;

  @NonNull
  public final android.widget.FrameLayout nativeContainer;

  @NonNull
  public final com.suke.widget.SwitchButton vibrationSwitch;

  @Bindable
  protected View.OnClickListener mOnBack;

  /**
   * The subclass looks up each view in the inflated tree and passes them in this fixed order.
   * _localFieldCount is zero there because no observable fields are bound.
   */
  protected FragmentVibrationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnBack, android.widget.TextView btnApply, android.widget.ImageView imvVibrationDefault, android.widget.ImageView imvVibrationHeartBeat, android.widget.ImageView imvVibrationStrong, android.widget.ImageView imvVibrationTiktock, android.widget.FrameLayout nativeContainer, com.suke.widget.SwitchButton vibrationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnApply = btnApply;
    this.imvVibrationDefault = imvVibrationDefault;
    this.imvVibrationHeartBeat = imvVibrationHeartBeat;
    this.imvVibrationStrong = imvVibrationStrong;
    this.imvVibrationTiktock = imvVibrationTiktock;
    this.nativeContainer = nativeContainer;
    this.vibrationSwitch = vibrationSwitch;
  }

  /**
   * Null is accepted, and it clears the back button's click listener on the next rebind.
   */
  public abstract void setOnBack(@Nullable View.OnClickListener onBack);

  @Nullable
  public View.OnClickListener getOnBack() {
    return mOnBack;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragmentVibrationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVibrationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVibrationSettingBinding>inflateInternal(inflater, R.layout.fragment_vibration_setting, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, using the default binding component.
   */
  @NonNull
  public static FragmentVibrationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVibrationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVibrationSettingBinding>inflateInternal(inflater, R.layout.fragment_vibration_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fragment_vibration_setting instead of inflating a
   * new one.
   */
  public static FragmentVibrationSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVibrationSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVibrationSettingBinding)bind(component, view, R.layout.fragment_vibration_setting);
  }
}
