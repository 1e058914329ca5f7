/*
 * Binds the community_fragment_video layout, a ConstraintLayout root holding a swipe refresh
 * layout and a recycler view. inflate creates the tree and passes the root to bind. bind casts the
 * root and then resolves the two children by id, throwing for the first one that is missing
 * instead of returning a partial binding.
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
 * Holds the views of community_fragment_video. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout videoContainerConstraintLayout;

  @NonNull
  public final SwipeRefreshLayout videoSwipeRefreshLayout;

  @NonNull
  public final RecyclerView videoPostRecyclerView;

  private CommunityFragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout videoContainerConstraintLayout, @NonNull SwipeRefreshLayout videoSwipeRefreshLayout, @NonNull RecyclerView videoPostRecyclerView) {
    this.rootView = rootView;
    this.videoContainerConstraintLayout = videoContainerConstraintLayout;
    this.videoSwipeRefreshLayout = videoSwipeRefreshLayout;
    this.videoPostRecyclerView = videoPostRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the addView below
    // does, and parent must then be non-null.
    View root = inflater.inflate(R.layout.community_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before either
      // lookup.
      ConstraintLayout videoContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.videoSwipeRefreshLayout;
      SwipeRefreshLayout videoSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSwipeRefreshLayout == null) {
        break missingId;
      }

      // Checked after the swipe refresh layout, so if both are absent the error names
      // videoSwipeRefreshLayout, the first one tried.
      id = R.id.videoPostRecyclerView;
      RecyclerView videoPostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPostRecyclerView == null) {
        break missingId;
      }

      return new CommunityFragmentVideoBinding((ConstraintLayout) rootView, videoContainerConstraintLayout, videoSwipeRefreshLayout, videoPostRecyclerView);
    }
    // id holds the last id tried when the block broke, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
