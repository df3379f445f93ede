/*
 * Holds typed references to the btnDeactive, lottieHome and tvName views of the
 * activity_full_screen_alert layout, set once by the constructor. The inflate overloads create the
 * views from that layout, and bind wraps a view tree that was already inflated from it. Overloads
 * without a component pass DataBindingUtil's default component on to the deprecated overloads that
 * take one.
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

public abstract class ActivityFullScreenAlertBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnDeactive;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieHome;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * _localFieldCount is the number of observed fields and goes straight to ViewDataBinding; the
   * subclass passes 0.
   */
  protected ActivityFullScreenAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnDeactive, com.airbnb.lottie.LottieAnimationView lottieHome, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeactive = btnDeactive;
    this.lottieHome = lottieHome;
    this.tvName = tvName;
  }

  /**
   * With a parent, root supplies the layout parameters, and attachToRoot true also adds the
   * inflated tree to it.
   */
  @NonNull
  public static ActivityFullScreenAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullScreenAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenAlertBinding>inflateInternal(inflater, R.layout.activity_full_screen_alert, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and no attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityFullScreenAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullScreenAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenAlertBinding>inflateInternal(inflater, R.layout.activity_full_screen_alert, null, false, component);
  }

  /**
   * Meant for a view inflated from activity_full_screen_alert. The binding found for it is cast to
   * this type in the overload below.
   */
  public static ActivityFullScreenAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFullScreenAlertBinding)bind(component, view, R.layout.activity_full_screen_alert);
  }
}
