/*
 * Binds the popular-stocks heading: a ConstraintLayout root holding a container ConstraintLayout
 * and a title text. FragmentSearchBinding passes its hotSearchTitle include's root to bind, so
 * that root must itself be a ConstraintLayout containing both children. The inflate methods also
 * end in bind, and bind builds the binding only when both lookups succeed.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_popular_search_title: the popular stocks heading.
 */
public final class LayoutPopularSearchTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id below the root, so it is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout popularTitleContainerConstraintLayout;

  @NonNull
  public final TextView hotSearchResultTitleTextView;

  private LayoutPopularSearchTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout popularTitleContainerConstraintLayout, @NonNull TextView hotSearchResultTitleTextView) {
    this.rootView = rootView;
    this.popularTitleContainerConstraintLayout = popularTitleContainerConstraintLayout;
    this.hotSearchResultTitleTextView = hotSearchResultTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopularSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopularSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and attaching is left to the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popular_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopularSearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // The container is searched before the title, so when both are absent the message names
    // popularTitle_container_constraintLayout.
    missingId: {
      id = R.id.popularTitle_container_constraintLayout;
      ConstraintLayout popularTitleContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularTitleContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.hotSearchResultTitle_textView;
      TextView hotSearchResultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchResultTitleTextView == null) {
        break missingId;
      }

      // When reached through the search screen, this cast is what requires the included layout's
      // root to be a ConstraintLayout.
      return new LayoutPopularSearchTitleBinding((ConstraintLayout) rootView, popularTitleContainerConstraintLayout, hotSearchResultTitleTextView);
    }
    // The exception raised here propagates out of FragmentSearchBinding.bind unchanged, so a
    // missing heading view fails the whole search screen binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
