/*
 * Declares the views of the edit-sound screen and the static ways to obtain a binding for that
 * layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_edit_sound, and both bind overloads end in ViewDataBinding.bind with the same
 * layout. The overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the ten views handed to it;
 * locating and casting them is left to a subclass.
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
 * Abstract, so instances come from the factories below, which build a concrete subclass for the
 * inflated layout.
 */
public abstract class FragmentEditSoundBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout bannerContainer;

  @NonNull
  public final android.widget.ImageView btnAction;

  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnUse;

  @NonNull
  public final android.widget.LinearLayout chooseDuration;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieThumb;

  @NonNull
  public final android.widget.SeekBar sbCfg;

  @NonNull
  public final com.suke.widget.SwitchButton swUnlockSound;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.view.View vBgThumb;

  /**
   * Arguments are positional: a subclass must pass the views in exactly this order, or a field
   * would hold the wrong view or a cast would fail before reaching here.
   */
  protected FragmentEditSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout bannerContainer, android.widget.ImageView btnAction, android.widget.ImageView btnBack, android.widget.TextView btnUse, android.widget.LinearLayout chooseDuration, com.airbnb.lottie.LottieAnimationView lottieThumb, android.widget.SeekBar sbCfg, com.suke.widget.SwitchButton swUnlockSound, android.widget.TextView tvName, android.view.View vBgThumb) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnUse = btnUse;
    this.chooseDuration = chooseDuration;
    this.lottieThumb = lottieThumb;
    this.sbCfg = sbCfg;
    this.swUnlockSound = swUnlockSound;
    this.tvName = tvName;
    this.vBgThumb = vBgThumb;
  }

  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditSoundBinding>inflateInternal(inflater, R.layout.fragment_edit_sound, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // view goes.
    return ViewDataBinding.<FragmentEditSoundBinding>inflateInternal(inflater, R.layout.fragment_edit_sound, null, false, component);
  }

  public static FragmentEditSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from fragment_edit_sound; the result is cast to this class.
    return (FragmentEditSoundBinding)bind(component, view, R.layout.fragment_edit_sound);
  }
}
