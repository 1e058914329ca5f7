/*
 * Wraps community_fragment_community_main, a ConstraintLayout root with a back image, a page-name
 * text, a header image, a TabLayout and a ViewPager2. inflate builds the tree and attaches it when
 * asked, then calls bind. bind casts the root and finds the five children in order. It returns a
 * binding through the private constructor, or throws with the name of the first id it could not
 * find.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.privovio.integration.R;

/**
 * Holds the views of community_fragment_community_main. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentCommunityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, assigned from the cast in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainBaseConstraintLayout;

  @NonNull
  public final ImageView mainBackImageView;

  @NonNull
  public final TextView pageNameTextView;

  @NonNull
  public final ImageView communityHeaderImageView;

  /**
   * TabLayout comes from the Material Components library; a view with this id of another class
   * throws ClassCastException in bind.
   */
  @NonNull
  public final TabLayout communityMainTabLayout;

  @NonNull
  public final ViewPager2 communityChildFragmentViewPager2;

  /**
   * Only bind reaches this, and only after all five lookups have returned non-null views.
   */
  private CommunityFragmentCommunityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainBaseConstraintLayout, @NonNull ImageView mainBackImageView, @NonNull TextView pageNameTextView, @NonNull ImageView communityHeaderImageView, @NonNull TabLayout communityMainTabLayout, @NonNull ViewPager2 communityChildFragmentViewPager2) {
    this.rootView = rootView;
    this.mainBaseConstraintLayout = mainBaseConstraintLayout;
    this.mainBackImageView = mainBackImageView;
    this.pageNameTextView = pageNameTextView;
    this.communityHeaderImageView = communityHeaderImageView;
    this.communityMainTabLayout = communityMainTabLayout;
    this.communityChildFragmentViewPager2 = communityChildFragmentViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below is the only attach step, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.community_fragment_community_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any child is looked up.
      ConstraintLayout mainBaseConstraintLayout = (ConstraintLayout) rootView;

      // id is set before each lookup, so the throw below can name whichever one came back null.
      id = R.id.mainBackImageView;
      ImageView mainBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainBackImageView == null) {
        break missingId;
      }

      id = R.id.pageNameTextView;
      TextView pageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageNameTextView == null) {
        break missingId;
      }

      id = R.id.communityHeaderImageView;
      ImageView communityHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderImageView == null) {
        break missingId;
      }

      id = R.id.communityMainTabLayout;
      TabLayout communityMainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityMainTabLayout == null) {
        break missingId;
      }

      id = R.id.communityChildFragmentViewPager2;
      ViewPager2 communityChildFragmentViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (communityChildFragmentViewPager2 == null) {
        break missingId;
      }

      return new CommunityFragmentCommunityMainBinding((ConstraintLayout) rootView, mainBaseConstraintLayout, mainBackImageView, pageNameTextView, communityHeaderImageView, communityMainTabLayout, communityChildFragmentViewPager2);
    }
    // Example: if the layout has no communityHeaderImageView, the third lookup breaks and the
    // message ends in <package>:id/communityHeaderImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
