/*
 * Base binding for the settings layout. It keeps the back button and title views from
 * R.layout.fragment_setting as fields, holds the four click handlers and the version text that the
 * layout reads, and creates instances either by inflating that layout or by attaching to a view
 * already inflated from it. The setters are abstract, so every write goes through
 * FragmentSettingBindingImpl, which records a dirty bit and later pushes the value into the views.
 * The getters only return the stored field. SettingFragment fills in the version and the handlers.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitleSettings;

  @Bindable
  protected View.OnClickListener mOnBack;

  @Bindable
  protected View.OnClickListener mOnHowToUse;

  @Bindable
  protected View.OnClickListener mOnLanguage;

  @Bindable
  protected View.OnClickListener mOnPolicy;

  @Bindable
  protected String mVersion;

  /**
   * The subclass finds the two views in the inflated tree and passes them up. _localFieldCount is
   * how many observable fields the base class tracks, and the subclass shown passes zero.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView tvTitleSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.tvTitleSettings = tvTitleSettings;
  }

  /**
   * Implemented in FragmentSettingBindingImpl. The matching getter returns the last value set, or
   * null before any set.
   */
  public abstract void setOnBack(@Nullable View.OnClickListener onBack);

  @Nullable
  public View.OnClickListener getOnBack() {
    return mOnBack;
  }

  public abstract void setOnHowToUse(@Nullable View.OnClickListener onHowToUse);

  @Nullable
  public View.OnClickListener getOnHowToUse() {
    return mOnHowToUse;
  }

  public abstract void setOnLanguage(@Nullable View.OnClickListener onLanguage);

  @Nullable
  public View.OnClickListener getOnLanguage() {
    return mOnLanguage;
  }

  public abstract void setOnPolicy(@Nullable View.OnClickListener onPolicy);

  @Nullable
  public View.OnClickListener getOnPolicy() {
    return mOnPolicy;
  }

  public abstract void setVersion(@Nullable String version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned view itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, using the default binding component.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fragment_setting instead of inflating a new one.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
