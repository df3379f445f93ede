/*
 * Inflates the log detail debug layout and exposes its root plus seven children: four ImageViews,
 * a header ConstraintLayout, a RecyclerView and a title TextView. Each inflate overload hands the
 * inflated root to bind, the only path to the private constructor, so a binding exists only when
 * every child was found. bind checks the ids in field order and stops at the first absent one,
 * throwing a NullPointerException with its resource name.
 */
package com.android.fullhd.adssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.fullhd.adssdk.R;

public final class LayoutTableLogDetailDebugViewAdsSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDebug;

  @NonNull
  public final ImageView ivSaveLog;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerLogAd;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming all seven child views are present.
   */
  private LayoutTableLogDetailDebugViewAdsSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivDebug,
      @NonNull ImageView ivSaveLog, @NonNull ConstraintLayout layoutHeader,
      @NonNull RecyclerView recyclerLogAd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivDebug = ivDebug;
    this.ivSaveLog = ivSaveLog;
    this.layoutHeader = layoutHeader;
    this.recyclerLogAd = recyclerLogAd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableLogDetailDebugViewAdsSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableLogDetailDebugViewAdsSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never lets the inflater attach, so root is this layout's
    // own top view; adding it to parent is done separately.
    View root = inflater.inflate(R.layout.layout_table_log_detail_debug_view_ads_sdk, parent, false);
    if (attachToParent) {
      // parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableLogDetailDebugViewAdsSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view; a layout
    // lacking ivSaveLog leaves id at R.id.ivSaveLog, with ivBack, ivClear and ivDebug already
    // found and the last three not searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivDebug;
      ImageView ivDebug = ViewBindings.findChildViewById(rootView, id);
      if (ivDebug == null) {
        break missingId;
      }

      id = R.id.ivSaveLog;
      ImageView ivSaveLog = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveLog == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recyclerLogAd;
      RecyclerView recyclerLogAd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLogAd == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; any other root type throws ClassCastException here
      // even though every child was found.
      return new LayoutTableLogDetailDebugViewAdsSdkBinding((ConstraintLayout) rootView, ivBack,
          ivClear, ivDebug, ivSaveLog, layoutHeader, recyclerLogAd, tvTitle);
    }
    // Only reached by a break, when id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
