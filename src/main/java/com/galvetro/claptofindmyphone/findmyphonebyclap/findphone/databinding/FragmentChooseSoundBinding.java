package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview.StatusBarPlaceView;

/**
 * Typed view holder for R.layout.fragment_choose_sound. It has no bindable variables, and rvSound
 * is an EpoxyRecyclerView.
 */
public abstract class FragmentChooseSoundBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EpoxyRecyclerView rvSound;

  @NonNull
  public final StatusBarPlaceView statusBar;

  @NonNull
  public final FrameLayout topbar;

  protected FragmentChooseSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerContainer, ImageView btnBack, EpoxyRecyclerView rvSound,
      StatusBarPlaceView statusBar, FrameLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.btnBack = btnBack;
    this.rvSound = rvSound;
    this.statusBar = statusBar;
    this.topbar = topbar;
  }

  @NonNull
  public static FragmentChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseSoundBinding>inflateInternal(inflater, R.layout.fragment_choose_sound, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and is not attached. The caller is responsible for
    // adding it.
    return ViewDataBinding.<FragmentChooseSoundBinding>inflateInternal(inflater, R.layout.fragment_choose_sound, null, false, component);
  }

  @NonNull
  public static FragmentChooseSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_choose_sound. The result is cast to this
    // type.
    return (FragmentChooseSoundBinding)bind(component, view, R.layout.fragment_choose_sound);
  }
}
