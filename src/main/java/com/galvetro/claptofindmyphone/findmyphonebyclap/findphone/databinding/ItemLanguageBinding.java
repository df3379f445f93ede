/*
 * Exposes the views of the item_language row layout and the five values bound to it: a flag
 * resource, a language label, checked and default flags, and a click listener. Callers get an
 * instance from inflate or bind, then push values through the abstract setters. The subclass that
 * implements those setters records which value changed and schedules a rebind, which later copies
 * the values into the views. The getters only return what the protected fields last received, so
 * each is null until its setter has run.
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
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvCheck;

  @NonNull
  public final RoundedImageView imvFlag;

  @NonNull
  public final TextView tvLanguage;

  /**
   * These fields hold the last values handed to the setters, and the implementing subclass reads
   * them when it rebinds; all start as null.
   */
  @Bindable
  protected Integer mFlagRes;

  @Bindable
  protected String mLang;

  @Bindable
  protected Boolean mIsChecked;

  @Bindable
  protected Boolean mIsDefault;

  @Bindable
  protected View.OnClickListener mOnCheckPress;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass passes 0,
   * and the three views come from its mapped view array.
   */
  protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvCheck, RoundedImageView imvFlag, TextView tvLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvCheck = imvCheck;
    this.imvFlag = imvFlag;
    this.tvLanguage = tvLanguage;
  }

  public abstract void setFlagRes(@Nullable Integer flagRes);

  @Nullable
  public Integer getFlagRes() {
    return mFlagRes;
  }

  public abstract void setLang(@Nullable String lang);

  @Nullable
  public String getLang() {
    return mLang;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsDefault(@Nullable Boolean isDefault);

  @Nullable
  public Boolean getIsDefault() {
    return mIsDefault;
  }

  public abstract void setOnCheckPress(@Nullable View.OnClickListener onCheckPress);

  @Nullable
  public View.OnClickListener getOnCheckPress() {
    return mOnCheckPress;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false root only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, null, false, component);
  }

  /**
   * view must be the root of an item_language layout; the default component supplies the binding
   * adapters.
   */
  @NonNull
  public static ItemLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLanguageBinding)bind(component, view, R.layout.item_language);
  }
}
