/*
 * Declares the sensitivity settings views, namely back, apply, native container and seek bar,
 * along with the bindable back listener. The static overloads inflate or bind
 * R.layout.fragment_sensitivity_setting through ViewDataBinding, filling in the default component
 * when none is given. A concrete subclass implements setOnBack, and getOnBack reads mOnBack
 * without synchronisation.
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
 * Abstract because setOnBack is left to the implementing class, which also finds the views.
 */
public abstract class FragmentSensitivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnApply;

  @NonNull
  public final android.widget.FrameLayout nativeContainer;

  @NonNull
  public final android.widget.SeekBar seekbarSensitivity;

  /**
   * Last listener given to setOnBack, null until one is set.
   */
  @Bindable
  protected View.OnClickListener mOnBack;

  /**
   * The four views arrive positionally, so a subclass must pass them in exactly this order.
   */
  protected FragmentSensitivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnBack, android.widget.TextView btnApply, android.widget.FrameLayout nativeContainer, android.widget.SeekBar seekbarSensitivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnApply = btnApply;
    this.nativeContainer = nativeContainer;
    this.seekbarSensitivity = seekbarSensitivity;
  }

  /**
   * An implementation should store the listener in mOnBack and schedule a pass that attaches it to
   * btnBack.
   */
  public abstract void setOnBack(@Nullable View.OnClickListener onBack);

  @Nullable
  public View.OnClickListener getOnBack() {
    return mOnBack;
  }

  @NonNull
  public static FragmentSensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false takes only layout parameters from
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSensitivitySettingBinding>inflateInternal(inflater, R.layout.fragment_sensitivity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSensitivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller attaches the result.
    return ViewDataBinding.<FragmentSensitivitySettingBinding>inflateInternal(inflater, R.layout.fragment_sensitivity_setting, null, false, component);
  }

  public static FragmentSensitivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSensitivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_sensitivity_setting; the result is cast to this class.
    return (FragmentSensitivitySettingBinding)bind(component, view, R.layout.fragment_sensitivity_setting);
  }
}
