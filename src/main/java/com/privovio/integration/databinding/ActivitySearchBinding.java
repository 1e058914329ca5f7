/*
 * Wraps the search layout, which holds a Toolbar, a TextView and a FrameLayout under a root
 * LinearLayout. Both inflate overloads inflate activity_search and pass the result to bind. bind
 * resolves the three views by id and either builds the binding or throws with the id that was
 * missing.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of activity_search: the toolbar with its title and the search page container.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final FrameLayout x;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar searchToolbar, @NonNull TextView toolbarTitleTextView, @NonNull FrameLayout x) {
    this.rootView = rootView;
    this.searchToolbar = searchToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.x = x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. The explicit addView below is the only
    // attach, so the view is not added twice.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_toolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // The title is searched from the root, not from inside searchToolbar, so it is found
      // wherever it sits in the tree. If two views share this id, the first one the search reaches
      // is bound.
      id = R.id.toolbarTitle_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.search_fragmentContainerView;
      FrameLayout x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, searchToolbar, toolbarTitleTextView, x);
    }
    // getResourceName turns the integer id back into a package:type/entry string for the message.
    // For example, when only the container is absent, the string ends in
    // id/search_fragmentContainerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
