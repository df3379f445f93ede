/*
 * Declares the flashlight settings views and one bindable value, the click listener for the back
 * button. The inflate and bind overloads resolve R.layout.fragment_flash_light_setting through
 * ViewDataBinding; those lacking a component argument fill it in with the default component from
 * DataBindingUtil. A subclass must implement setOnBack, which is expected to store mOnBack, while
 * getOnBack reads the field directly. The constructor stores the seven views it is given.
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

/**
 * Abstract because setOnBack has no body here; the concrete class also finds the views.
 */
public abstract class FragmentFlashLightSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnApply;

  @NonNull
  public final com.suke.widget.SwitchButton flashLightSwitch;

  @NonNull
  public final android.widget.ImageView imvFlashlightDefaultMode;

  @NonNull
  public final android.widget.ImageView imvFlashlightDiscoMode;

  @NonNull
  public final android.widget.ImageView imvFlashlightSOSMode;

  @NonNull
  public final android.widget.FrameLayout nativeContainer;

  /**
   * Holds the listener last passed to setOnBack; it stays null until a listener is set, and
   * getOnBack returns whatever it holds.
   */
  @Bindable
  protected View.OnClickListener mOnBack;

  /**
   * Views are positional: the order here must match the order in which a subclass casts and passes
   * them.
   */
  protected FragmentFlashLightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnBack, android.widget.TextView btnApply, com.suke.widget.SwitchButton flashLightSwitch, android.widget.ImageView imvFlashlightDefaultMode, android.widget.ImageView imvFlashlightDiscoMode, android.widget.ImageView imvFlashlightSOSMode, android.widget.FrameLayout nativeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnApply = btnApply;
    this.flashLightSwitch = flashLightSwitch;
    this.imvFlashlightDefaultMode = imvFlashlightDefaultMode;
    this.imvFlashlightDiscoMode = imvFlashlightDiscoMode;
    this.imvFlashlightSOSMode = imvFlashlightSOSMode;
    this.nativeContainer = nativeContainer;
  }

  /**
   * Implementations are responsible for storing the listener in mOnBack and scheduling the pass
   * that attaches it to btnBack.
   */
  public abstract void setOnBack(@Nullable View.OnClickListener onBack);

  @Nullable
  public View.OnClickListener getOnBack() {
    return mOnBack;
  }

  @NonNull
  public static FragmentFlashLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlashLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFlashLightSettingBinding>inflateInternal(inflater, R.layout.fragment_flash_light_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlashLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlashLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // view goes.
    return ViewDataBinding.<FragmentFlashLightSettingBinding>inflateInternal(inflater, R.layout.fragment_flash_light_setting, null, false, component);
  }

  public static FragmentFlashLightSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlashLightSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_flash_light_setting; the result is cast to this type.
    return (FragmentFlashLightSettingBinding)bind(component, view, R.layout.fragment_flash_light_setting);
  }
}
