/*
 * Exposes the card view of the item_native_view_sound layout and one bound variable, a
 * ConfigModel. Callers get an instance through inflate or bind and hand the model to setModel,
 * which the implementing subclass overrides. getModel returns whatever was last stored, or null
 * before any call.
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
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemNativeViewSoundBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  /**
   * Holds the last model given to setModel and starts as null.
   */
  @Bindable
  protected ConfigModel mModel;

  /**
   * The card is the layout's only mapped view and is also its root.
   */
  protected ItemNativeViewSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setModel(@Nullable ConfigModel model);

  @Nullable
  public ConfigModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true the inflated card is added to root; with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNativeViewSoundBinding>inflateInternal(inflater, R.layout.item_native_view_sound, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the card to a container itself.
   */
  @NonNull
  public static ItemNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNativeViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNativeViewSoundBinding>inflateInternal(inflater, R.layout.item_native_view_sound, null, false, component);
  }

  /**
   * view must be the root of an item_native_view_sound layout, because the cast relies on that
   * layout mapping to this binding class.
   */
  @NonNull
  public static ItemNativeViewSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNativeViewSoundBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNativeViewSoundBinding)bind(component, view, R.layout.item_native_view_sound);
  }
}
