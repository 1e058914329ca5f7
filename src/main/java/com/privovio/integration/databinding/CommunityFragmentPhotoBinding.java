/*
 * Binds the community_fragment_photo layout, whose root is itself a SwipeRefreshLayout containing
 * a nested scroll view, a profile image view and a recycler view. inflate builds the tree and
 * hands the root to bind, which looks up the three children by id in that order and fails on the
 * first one it cannot find. The root is exposed twice, through getRoot and through
 * photosSwipeRefreshLayout.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_fragment_photo. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root rather than searching for it
   * by id.
   */
  @NonNull
  public final SwipeRefreshLayout photosSwipeRefreshLayout;

  @NonNull
  public final NestedScrollView photosNestedScrollView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final RecyclerView photosRecyclerView;

  private CommunityFragmentPhotoBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout photosSwipeRefreshLayout, @NonNull NestedScrollView photosNestedScrollView, @NonNull ImageView profileImageView, @NonNull RecyclerView photosRecyclerView) {
    this.rootView = rootView;
    this.photosSwipeRefreshLayout = photosSwipeRefreshLayout;
    this.photosNestedScrollView = photosNestedScrollView;
    this.profileImageView = profileImageView;
    this.photosRecyclerView = photosRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by addView only when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.community_fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup and needs no id check. A root of another type throws
      // ClassCastException here, before any missing-view check runs.
      SwipeRefreshLayout photosSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.photosNestedScrollView;
      NestedScrollView photosNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (photosNestedScrollView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.photosRecyclerView;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      return new CommunityFragmentPhotoBinding((SwipeRefreshLayout) rootView, photosSwipeRefreshLayout, photosNestedScrollView, profileImageView, photosRecyclerView);
    }
    // Only reached by a break, so id is always assigned by then. getResourceName turns it into a
    // package:id/entry string, for example one ending in id/photosRecyclerView when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
