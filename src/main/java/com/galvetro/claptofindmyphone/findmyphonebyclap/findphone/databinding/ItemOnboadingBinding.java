/*
 * Exposes the single image view of the item_onboading layout together with one bound value, an
 * image resource id held as an Integer. A caller inflates or binds the layout, then sets the id
 * through setImvIntroRes. The implementing subclass overrides that setter to record the change and
 * schedule a rebind that loads the image. getImvIntroRes returns the last id stored, or null
 * before any call.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;

public abstract class ItemOnboadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imv;

  /**
   * A nullable boxed id, which the subclass passes straight to the image loader.
   */
  @Bindable
  protected Integer mImvIntroRes;

  protected ItemOnboadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imv = imv;
  }

  public abstract void setImvIntroRes(@Nullable Integer imvIntroRes);

  @Nullable
  public Integer getImvIntroRes() {
    return mImvIntroRes;
  }

  /**
   * The three-argument form uses the default component, and attachToRoot decides whether the
   * inflated view is added to root.
   */
  @NonNull
  public static ItemOnboadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnboadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOnboadingBinding>inflateInternal(inflater, R.layout.item_onboading, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnboadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnboadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOnboadingBinding>inflateInternal(inflater, R.layout.item_onboading, null, false, component);
  }

  /**
   * view must be the root of an item_onboading layout.
   */
  @NonNull
  public static ItemOnboadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnboadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOnboadingBinding)bind(component, view, R.layout.item_onboading);
  }
}
