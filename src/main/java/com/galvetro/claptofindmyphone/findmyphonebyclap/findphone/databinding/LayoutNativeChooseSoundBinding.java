/*
 * Holds direct references to the eight views of the layout_native_choose_sound layout so a caller
 * can fill them in code. It declares no bindable variables and no setters, so binding writes
 * nothing to these views. The caller must set text, container contents and click handling itself
 * after inflate or bind. The views are passed in once through the constructor and kept in final
 * fields.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.google.android.material.card.MaterialCardView;

public abstract class LayoutNativeChooseSoundBinding extends ViewDataBinding {
  /**
   * A card used as a container; the other views are four text views, two frame layouts and a
   * material card.
   */
  @NonNull
  public final CardView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  /**
   * Frame layouts that can hold child views added by the caller.
   */
  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final FrameLayout adMedia;

  @NonNull
  public final MaterialCardView rootroot;

  @NonNull
  public final TextView tvAd;

  /**
   * _localFieldCount is passed straight to the base class, and the eight views are stored exactly
   * as given.
   */
  protected LayoutNativeChooseSoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView adAppIcon, TextView adBody, TextView adCallToAction,
      FrameLayout adChoicesContainer, TextView adHeadline, FrameLayout adMedia,
      MaterialCardView rootroot, TextView tvAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adChoicesContainer = adChoicesContainer;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.rootroot = rootroot;
    this.tvAd = tvAd;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static LayoutNativeChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNativeChooseSoundBinding>inflateInternal(inflater, R.layout.layout_native_choose_sound, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNativeChooseSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNativeChooseSoundBinding>inflateInternal(inflater, R.layout.layout_native_choose_sound, null, false, component);
  }

  /**
   * view must be the root of a layout_native_choose_sound layout, because the cast relies on that
   * layout mapping to this binding class.
   */
  @NonNull
  public static LayoutNativeChooseSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeChooseSoundBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNativeChooseSoundBinding)bind(component, view, R.layout.layout_native_choose_sound);
  }
}
