package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview.StatusBarPlaceView;
import com.suke.widget.SwitchButton;

/**
 * Typed view holder for R.layout.fragment_advance_setting. The only bindable variable is the
 * back-button listener.
 */
public abstract class FragmentAdvanceSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SwitchButton flashLightSwitch;

  @NonNull
  public final LinearLayout groupAd;

  @NonNull
  public final ImageView imvFlashlightDefaultMode;

  @NonNull
  public final ImageView imvFlashlightDiscoMode;

  @NonNull
  public final ImageView imvFlashlightSOSMode;

  @NonNull
  public final ImageView imvVibrationDefault;

  @NonNull
  public final ImageView imvVibrationHeartBeat;

  @NonNull
  public final ImageView imvVibrationStrong;

  @NonNull
  public final ImageView imvVibrationTiktock;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final SeekBar seekbarSensitivity;

  @NonNull
  public final StatusBarPlaceView statusBar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvSensitivityNote;

  @NonNull
  public final TextView tvSensitivitySettings;

  @NonNull
  public final SwitchButton vibrationSwitch;

  /**
   * Holds the listener from the last setOnBack call. The getter returns it before any binding pass
   * has applied it to btnBack.
   */
  @Bindable
  protected View.OnClickListener mOnBack;

  /**
   * Parameters are in alphabetical field order, and many share a type (eleven ImageView-or-similar
   * views). Callers must keep this exact order: a swapped pair still compiles but wires the wrong
   * view to the field.
   */
  protected FragmentAdvanceSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bannerContainer, TextView btnApply, ImageView btnBack,
      SwitchButton flashLightSwitch, LinearLayout groupAd, ImageView imvFlashlightDefaultMode,
      ImageView imvFlashlightDiscoMode, ImageView imvFlashlightSOSMode,
      ImageView imvVibrationDefault, ImageView imvVibrationHeartBeat,
      ImageView imvVibrationStrong, ImageView imvVibrationTiktock, FrameLayout nativeContainer,
      SeekBar seekbarSensitivity, StatusBarPlaceView statusBar, RelativeLayout toolbar,
      TextView tvSensitivityNote, TextView tvSensitivitySettings, SwitchButton vibrationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.btnApply = btnApply;
    this.btnBack = btnBack;
    this.flashLightSwitch = flashLightSwitch;
    this.groupAd = groupAd;
    this.imvFlashlightDefaultMode = imvFlashlightDefaultMode;
    this.imvFlashlightDiscoMode = imvFlashlightDiscoMode;
    this.imvFlashlightSOSMode = imvFlashlightSOSMode;
    this.imvVibrationDefault = imvVibrationDefault;
    this.imvVibrationHeartBeat = imvVibrationHeartBeat;
    this.imvVibrationStrong = imvVibrationStrong;
    this.imvVibrationTiktock = imvVibrationTiktock;
    this.nativeContainer = nativeContainer;
    this.seekbarSensitivity = seekbarSensitivity;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvSensitivityNote = tvSensitivityNote;
    this.tvSensitivitySettings = tvSensitivitySettings;
    this.vibrationSwitch = vibrationSwitch;
  }

  /**
   * Stores the listener and schedules a rebind. Null is allowed and clears btnBack's click
   * listener.
   */
  public abstract void setOnBack(@Nullable View.OnClickListener OnBack);

  @Nullable
  public View.OnClickListener getOnBack() {
    return mOnBack;
  }

  @NonNull
  public static FragmentAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvanceSettingBinding>inflateInternal(inflater, R.layout.fragment_advance_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached, with no parent layout params. The caller must add it to a
    // container.
    return ViewDataBinding.<FragmentAdvanceSettingBinding>inflateInternal(inflater, R.layout.fragment_advance_setting, null, false, component);
  }

  @NonNull
  public static FragmentAdvanceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvanceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_advance_setting. The result is cast to
    // this type.
    return (FragmentAdvanceSettingBinding)bind(component, view, R.layout.fragment_advance_setting);
  }
}
