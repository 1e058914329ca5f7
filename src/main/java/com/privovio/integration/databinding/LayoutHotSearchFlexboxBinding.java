/*
 * Binds one popular-stock chip: an image and a title text under a LinearLayout root. Both inflate
 * methods end in bind, which checks the two children in order and throws, naming the first missing
 * id, instead of returning a partial binding.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_hot_search_flexbox: one popular stock chip.
 */
public final class LayoutHotSearchFlexboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView. The assignment in bind throws ClassCastException if the view with this
   * id has another type.
   */
  @NonNull
  public final ImageView topThreeImageView;

  @NonNull
  public final TextView hotSearchTitleTextView;

  private LayoutHotSearchFlexboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView topThreeImageView, @NonNull TextView hotSearchTitleTextView) {
    this.rootView = rootView;
    this.topThreeImageView = topThreeImageView;
    this.hotSearchTitleTextView = hotSearchTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the chip is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent adds the root below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_hot_search_flexbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding bind(@NonNull View rootView) {
    int id;
    // topThree_imageView is searched first, so a layout missing both views reports that id.
    missingId: {
      id = R.id.topThree_imageView;
      ImageView topThreeImageView = ViewBindings.findChildViewById(rootView, id);
      if (topThreeImageView == null) {
        break missingId;
      }

      id = R.id.hotSearchTitle_textView;
      TextView hotSearchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleTextView == null) {
        break missingId;
      }

      // The cast requires the chip layout's root to be a LinearLayout.
      return new LayoutHotSearchFlexboxBinding((LinearLayout) rootView, topThreeImageView, hotSearchTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
