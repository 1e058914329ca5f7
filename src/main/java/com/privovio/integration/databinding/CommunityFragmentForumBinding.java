/*
 * Gives typed access to the views of the community_fragment_forum layout. Both inflate overloads
 * inflate that layout and pass its root to bind, which finds each required child by id and stores
 * the references in final fields. bind checks the swipe refresh layout, recycler view, nested
 * scroll view and button in that order and stops at the first one it cannot find. A caller
 * therefore gets either a binding with every field set or an exception naming that one id.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_fragment_forum. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentForumBinding implements ViewBinding {
  /**
   * Same view that getRoot returns. bind casts the inflated root to FrameLayout only after all
   * four children are found, so a root of another type fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout forumPostSwipeRefreshLayout;

  @NonNull
  public final RecyclerView forumPostRecyclerView;

  @NonNull
  public final NestedScrollView noJoinNestedScrollView;

  @NonNull
  public final Button noAuthButton;

  private CommunityFragmentForumBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout forumPostSwipeRefreshLayout, @NonNull RecyclerView forumPostRecyclerView, @NonNull NestedScrollView noJoinNestedScrollView, @NonNull Button noAuthButton) {
    this.rootView = rootView;
    this.forumPostSwipeRefreshLayout = forumPostSwipeRefreshLayout;
    this.forumPostRecyclerView = forumPostRecyclerView;
    this.noJoinNestedScrollView = noJoinNestedScrollView;
    this.noAuthButton = noAuthButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the addView below does that instead, while passing
    // parent still lets the inflater derive layout params from it. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.community_fragment_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentForumBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the id that failed. For example, if
    // only noAuthButton is absent, the message ends with its resource name.
    missingId: {
      id = R.id.forumPostSwipeRefreshLayout;
      SwipeRefreshLayout forumPostSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumPostSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.forumPostRecyclerView;
      RecyclerView forumPostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (forumPostRecyclerView == null) {
        break missingId;
      }

      id = R.id.noJoinNestedScrollView;
      NestedScrollView noJoinNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noJoinNestedScrollView == null) {
        break missingId;
      }

      id = R.id.noAuthButton;
      Button noAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (noAuthButton == null) {
        break missingId;
      }

      return new CommunityFragmentForumBinding((FrameLayout) rootView, forumPostSwipeRefreshLayout, forumPostRecyclerView, noJoinNestedScrollView, noAuthButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
