/*
 * Declares the home screen's views, from the Epoxy sound list and banner container to its action,
 * sensitivity, settings and respond-mode controls, plus static ways to obtain a binding. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_home, and each
 * bind overload ends in ViewDataBinding.bind with that layout. The overloads without a component
 * fill it in with DataBindingUtil.getDefaultComponent(). The constructor only stores the ten views
 * it is given, leaving their lookup to a subclass.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

/**
 * Abstract, so callers get a concrete subclass through inflate or bind.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView advanceSettings;

  @NonNull
  public final android.widget.FrameLayout bannerContainer;

  @NonNull
  public final android.widget.ImageView btnAction;

  @NonNull
  public final android.widget.TextView btnSensitivity;

  @NonNull
  public final android.widget.ImageView btnSettings;

  @NonNull
  public final android.widget.TextView icRespondMode;

  @NonNull
  public final com.airbnb.epoxy.EpoxyRecyclerView rvSound;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.TextView tvChooseSound;

  @NonNull
  public final android.widget.TextView tvRespondMode;

  /**
   * Parameters are positional; a subclass must pass the views in this same order, or fields would
   * hold the wrong views or a cast would fail.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView advanceSettings, android.widget.FrameLayout bannerContainer, android.widget.ImageView btnAction, android.widget.TextView btnSensitivity, android.widget.ImageView btnSettings, android.widget.TextView icRespondMode, com.airbnb.epoxy.EpoxyRecyclerView rvSound, android.widget.TextView tvAction, android.widget.TextView tvChooseSound, android.widget.TextView tvRespondMode) {
    // The local field count is forwarded so ViewDataBinding can size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.advanceSettings = advanceSettings;
    this.bannerContainer = bannerContainer;
    this.btnAction = btnAction;
    this.btnSensitivity = btnSensitivity;
    this.btnSettings = btnSettings;
    this.icRespondMode = icRespondMode;
    this.rvSound = rvSound;
    this.tvAction = tvAction;
    this.tvChooseSound = tvChooseSound;
    this.tvRespondMode = tvRespondMode;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned root itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_home; the result is cast to this class.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
