/*
 * Binds the heading shown above search results: a ConstraintLayout root with an inner
 * ConstraintLayout container and a text view. Each inflate path ends in bind, which resolves both
 * ids under the root and returns a binding only when both views exist; otherwise it throws, naming
 * the first missing id.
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
 * Holds the views of layout_search_result_title: the search result heading.
 */
public final class LayoutSearchResultTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchResultContainerConstrainLayout;

  @NonNull
  public final TextView searchResultTextView;

  private LayoutSearchResultTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchResultContainerConstrainLayout, @NonNull TextView searchResultTextView) {
    this.rootView = rootView;
    this.searchResultContainerConstrainLayout = searchResultContainerConstrainLayout;
    this.searchResultTextView = searchResultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root with addView; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is searched for under the root, so it is a view apart from the root even
      // though both are ConstraintLayouts.
      id = R.id.searchResult_container_constrainLayout;
      ConstraintLayout searchResultContainerConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.searchResult_textView;
      TextView searchResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTextView == null) {
        break missingId;
      }

      return new LayoutSearchResultTitleBinding((ConstraintLayout) rootView, searchResultContainerConstrainLayout, searchResultTextView);
    }
    // Reached only by a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
