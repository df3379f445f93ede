/*
 * Inflates the ad debug table layout and holds typed references to its ConstraintLayout root and
 * eight child views, among them a RecyclerView, a Spinner and four TextViews. Both inflate
 * overloads end in bind, which finds each child by id in a fixed order and passes all of them to
 * the private constructor, so each public field is set once and is never null. If any id is
 * absent, bind throws a NullPointerException naming that id rather than returning a partial
 * binding.
 */
package com.android.fullhd.adssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.fullhd.adssdk.R;

public final class LayoutTableAdDebugViewAdsSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivIapInspector;

  @NonNull
  public final TextView ivRemoteConfig;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerViewAd;

  @NonNull
  public final Spinner spinnerAdType;

  @NonNull
  public final TextView tvAdInspector;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to build one is through bind, which has already checked each argument
   * for null.
   */
  private LayoutTableAdDebugViewAdsSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivIapInspector, @NonNull TextView ivRemoteConfig,
      @NonNull ConstraintLayout layoutFilter, @NonNull ConstraintLayout layoutTop,
      @NonNull RecyclerView recyclerViewAd, @NonNull Spinner spinnerAdType,
      @NonNull TextView tvAdInspector, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIapInspector = ivIapInspector;
    this.ivRemoteConfig = ivRemoteConfig;
    this.layoutFilter = layoutFilter;
    this.layoutTop = layoutTop;
    this.recyclerViewAd = recyclerViewAd;
    this.spinnerAdType = spinnerAdType;
    this.tvAdInspector = tvAdInspector;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableAdDebugViewAdsSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableAdDebugViewAdsSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the call returns the layout's
    // own root rather than the parent, and the parent only supplies layout params; attaching is
    // done on the next lines.
    View root = inflater.inflate(R.layout.layout_table_ad_debug_view_ads_sdk, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableAdDebugViewAdsSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id to id before searching, so a break leaves id holding the first id
    // not found; for example, if layoutFilter is absent, id is R.id.layoutFilter and the five
    // later lookups never run.
    missingId: {
      id = R.id.ivIapInspector;
      TextView ivIapInspector = ViewBindings.findChildViewById(rootView, id);
      if (ivIapInspector == null) {
        break missingId;
      }

      id = R.id.ivRemoteConfig;
      TextView ivRemoteConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteConfig == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      ConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewAd;
      RecyclerView recyclerViewAd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAd == null) {
        break missingId;
      }

      id = R.id.spinnerAdType;
      Spinner spinnerAdType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdType == null) {
        break missingId;
      }

      id = R.id.tvAdInspector;
      TextView tvAdInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvAdInspector == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LayoutTableAdDebugViewAdsSdkBinding((ConstraintLayout) rootView, ivIapInspector,
          ivRemoteConfig, layoutFilter, layoutTop, recyclerViewAd, spinnerAdType, tvAdInspector,
          tvTitle);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
