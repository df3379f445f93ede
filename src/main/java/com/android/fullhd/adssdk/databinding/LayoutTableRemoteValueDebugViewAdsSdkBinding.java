/*
 * Inflates the remote value debug layout and keeps references to its ConstraintLayout root and six
 * children, among them a RecyclerView and three ImageViews. Both inflate overloads end in bind,
 * which looks each child up by id in field order and either builds the binding with all of them or
 * throws a NullPointerException naming the first one missing. A binding therefore never has a null
 * field.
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

public final class LayoutTableRemoteValueDebugViewAdsSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerLogRemoteValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the caller and has null-checked every argument.
   */
  private LayoutTableRemoteValueDebugViewAdsSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivReload,
      @NonNull ConstraintLayout layoutHeader, @NonNull RecyclerView recyclerLogRemoteValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivReload = ivReload;
    this.layoutHeader = layoutHeader;
    this.recyclerLogRemoteValue = recyclerLogRemoteValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableRemoteValueDebugViewAdsSdkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableRemoteValueDebugViewAdsSdkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false in every case, so root is the layout's top view even when a
    // parent is given; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.layout_table_remote_value_debug_view_ads_sdk, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableRemoteValueDebugViewAdsSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw with id
    // still set to the lookup that failed; if ivReload is missing, id is R.id.ivReload and
    // layoutHeader, recyclerLogRemoteValue and tvTitle are not searched.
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

      id = R.id.ivReload;
      ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recyclerLogRemoteValue;
      RecyclerView recyclerLogRemoteValue = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLogRemoteValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutTableRemoteValueDebugViewAdsSdkBinding((ConstraintLayout) rootView, ivBack,
          ivClear, ivReload, layoutHeader, recyclerLogRemoteValue, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
