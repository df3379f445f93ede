package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R;
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview.StatusBarPlaceView;
import com.rd.PageIndicatorView;

/**
 * Typed view holder for R.layout.activity_onboarding. Each view field is final and set once in the
 * constructor. It is never null unless a layout variant leaves that view out.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnPrevious;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout description;

  @NonNull
  public final PageIndicatorView indicatorView;

  @NonNull
  public final StatusBarPlaceView statusBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the listener from the last setOnNext call. getOnNext returns it right away, even before
   * a binding pass has applied it to btnNext.
   */
  @Bindable
  protected View.OnClickListener mOnNext;

  @Bindable
  protected View.OnClickListener mOnPrevious;

  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, TextView btnLeft, TextView btnNext, TextView btnPrevious,
      TextView btnRight, LinearLayout description, PageIndicatorView indicatorView,
      StatusBarPlaceView statusBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnLeft = btnLeft;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnRight = btnRight;
    this.description = description;
    this.indicatorView = indicatorView;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind. A null value is
   * allowed and clears btnNext's click listener on the next pass.
   */
  public abstract void setOnNext(@Nullable View.OnClickListener OnNext);

  @Nullable
  public View.OnClickListener getOnNext() {
    return mOnNext;
  }

  public abstract void setOnPrevious(@Nullable View.OnClickListener OnPrevious);

  @Nullable
  public View.OnClickListener getOnPrevious() {
    return mOnPrevious;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the root gets no parent layout params and
    // is not added anywhere. The caller must attach it.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_onboarding. The result is cast to this
    // type.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
