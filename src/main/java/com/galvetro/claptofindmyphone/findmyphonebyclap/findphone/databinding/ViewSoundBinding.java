/*
 * Declares handles for the view_sound layout (a Lottie thumbnail, a name label and a background
 * view) and two bindable inputs, isUsing and a ConfigModel. The static inflate and bind overloads
 * all resolve to the same layout resource, and the plain overloads supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements both setters and decides
 * which views react to them.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel;

public abstract class ViewSoundBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView imgThumb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vBgThumb;

  /**
   * It is a boxed Boolean, so it can be null as well as true or false. It stays null until
   * setIsUsing runs.
   */
  @Bindable
  protected Boolean mIsUsing;

  @Bindable
  protected ConfigModel mModel;

  /**
   * The handles are final and assigned once here, so each stays tied to the views of one inflated
   * layout.
   */
  protected ViewSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView imgThumb, TextView tvName, View vBgThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgThumb = imgThumb;
    this.tvName = tvName;
    this.vBgThumb = vBgThumb;
  }

  /**
   * In the subclass this drives the visibility of a TextView that has no id and therefore no
   * handle here.
   */
  public abstract void setIsUsing(@Nullable Boolean isUsing);

  @Nullable
  public Boolean getIsUsing() {
    return mIsUsing;
  }

  public abstract void setModel(@Nullable ConfigModel model);

  @Nullable
  public ConfigModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSoundBinding>inflateInternal(inflater, R.layout.view_sound, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<ViewSoundBinding>inflateInternal(inflater, R.layout.view_sound, null, false, component);
  }

  public static ViewSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from view_sound, and the cast relies on that layout
    // id.
    return (ViewSoundBinding)bind(component, view, R.layout.view_sound);
  }
}
