/*
 * Declares typed handles for the views of layout_native_view_sound and an optional ConfigModel
 * input, plus static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies
 * the views and implements setModel.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel;

public abstract class LayoutNativeViewSoundBinding extends ViewDataBinding {
  @NonNull
  public final TextView adBody;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final FrameLayout adMedia;

  /**
   * Despite its name, this handle is typed as a FrameLayout, and the subclass fills it with the
   * root view.
   */
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final View vBgThumb;

  @Bindable
  protected ConfigModel mModel;

  /**
   * _localFieldCount is the number of observable fields this binding tracks, and the subclass
   * passes 0.
   */
  protected LayoutNativeViewSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adBody, FrameLayout adChoicesContainer, TextView adHeadline, FrameLayout adMedia,
      FrameLayout cardView, TextView tvAd, View vBgThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBody = adBody;
    this.adChoicesContainer = adChoicesContainer;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.cardView = cardView;
    this.tvAd = tvAd;
    this.vBgThumb = vBgThumb;
  }

  /**
   * The subclass implements this, and the value can be read back through getModel.
   */
  public abstract void setModel(@Nullable ConfigModel model);

  @Nullable
  public ConfigModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNativeViewSoundBinding>inflateInternal(inflater, R.layout.layout_native_view_sound, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<LayoutNativeViewSoundBinding>inflateInternal(inflater, R.layout.layout_native_view_sound, null, false, component);
  }

  public static LayoutNativeViewSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNativeViewSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_native_view_sound, because bind
    // resolves the binding by that layout id.
    return (LayoutNativeViewSoundBinding)bind(component, view, R.layout.layout_native_view_sound);
  }
}
