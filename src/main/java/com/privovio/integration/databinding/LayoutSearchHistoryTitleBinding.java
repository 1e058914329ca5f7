/*
 * Binds the search-history heading: a ConstraintLayout root with a container ConstraintLayout, a
 * title text, and a clear icon with its touch view. FragmentSearchBinding passes the root of its
 * searchHistoryTitle include to bind, so that root must be a ConstraintLayout holding all four
 * children. bind checks them in order and throws on the first one absent.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_search_history_title: the history heading and its clear button.
 */
public final class LayoutSearchHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout historyTitleContainerConstraintLayout;

  @NonNull
  public final TextView searchHistoryTitleTextView;

  /**
   * An ImageView paired with garbageTouchView; the two are separate views with separate ids.
   */
  @NonNull
  public final ImageView garbageImageView;

  /**
   * Plain View, so any view type with garbage_touchView passes the lookup.
   */
  @NonNull
  public final View garbageTouchView;

  private LayoutSearchHistoryTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout historyTitleContainerConstraintLayout, @NonNull TextView searchHistoryTitleTextView, @NonNull ImageView garbageImageView, @NonNull View garbageTouchView) {
    this.rootView = rootView;
    this.historyTitleContainerConstraintLayout = historyTitleContainerConstraintLayout;
    this.searchHistoryTitleTextView = searchHistoryTitleTextView;
    this.garbageImageView = garbageImageView;
    this.garbageTouchView = garbageTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the heading is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. A true attachToParent adds the root below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, so with garbage_imageView absent the break leaves id on it and
    // garbage_touchView is never searched.
    missingId: {
      id = R.id.historyTitle_container_constraintLayout;
      ConstraintLayout historyTitleContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryTitle_textView;
      TextView searchHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.garbage_imageView;
      ImageView garbageImageView = ViewBindings.findChildViewById(rootView, id);
      if (garbageImageView == null) {
        break missingId;
      }

      id = R.id.garbage_touchView;
      View garbageTouchView = ViewBindings.findChildViewById(rootView, id);
      if (garbageTouchView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which is also what the search screen's include
      // must provide.
      return new LayoutSearchHistoryTitleBinding((ConstraintLayout) rootView, historyTitleContainerConstraintLayout, searchHistoryTitleTextView, garbageImageView, garbageTouchView);
    }
    // When called from FragmentSearchBinding.bind, this exception ends that bind too, before it
    // looks up searchHistory_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
