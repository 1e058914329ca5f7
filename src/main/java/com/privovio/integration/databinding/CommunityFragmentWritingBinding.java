/*
 * Binds the community_fragment_writing layout. Its ConstraintLayout root is used directly as
 * writingContainerConstraintLayout, and a swipe refresh layout and a recycler view are found by
 * id. inflate creates the views and delegates to bind, which throws as soon as one required child
 * is not found, so a returned binding always has all fields set.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_fragment_writing. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentWritingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout writingContainerConstraintLayout;

  @NonNull
  public final SwipeRefreshLayout writingPostSwipeRefreshLayout;

  @NonNull
  public final RecyclerView writingPostRecyclerView;

  private CommunityFragmentWritingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout writingContainerConstraintLayout, @NonNull SwipeRefreshLayout writingPostSwipeRefreshLayout, @NonNull RecyclerView writingPostRecyclerView) {
    this.rootView = rootView;
    this.writingContainerConstraintLayout = writingContainerConstraintLayout;
    this.writingPostSwipeRefreshLayout = writingPostSwipeRefreshLayout;
    this.writingPostRecyclerView = writingPostRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to derive the root's layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_fragment_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentWritingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast assigns no id, so a wrong root type surfaces as ClassCastException here rather
      // than through the missing-view message.
      ConstraintLayout writingContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.writingPostSwipeRefreshLayout;
      // Lookups run in declaration order. For example, if writingPostRecyclerView alone is
      // missing, this lookup succeeds and the break at the next check leaves id set to
      // R.id.writingPostRecyclerView.
      SwipeRefreshLayout writingPostSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (writingPostSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.writingPostRecyclerView;
      RecyclerView writingPostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (writingPostRecyclerView == null) {
        break missingId;
      }

      return new CommunityFragmentWritingBinding((ConstraintLayout) rootView, writingContainerConstraintLayout, writingPostSwipeRefreshLayout, writingPostRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
