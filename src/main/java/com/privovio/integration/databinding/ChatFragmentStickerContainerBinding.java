/*
 * Wraps a LinearLayout root holding a ViewPager2 and a TabLayout so callers use typed fields
 * instead of repeated lookups. Both inflate overloads end in bind. bind looks up each required
 * child in turn and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.privovio.integration.R;

/**
 * Holds the views of chat_fragment_sticker_container. bind throws rather than return a binding with a missing view.
 */
public final class ChatFragmentStickerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 stickerViewPager2;

  @NonNull
  public final TabLayout stickerTabLayout;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ChatFragmentStickerContainerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 stickerViewPager2, @NonNull TabLayout stickerTabLayout) {
    this.rootView = rootView;
    this.stickerViewPager2 = stickerViewPager2;
    this.stickerTabLayout = stickerTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater still takes layout params from parent
    // but returns the inflated root itself. Adding it by hand afterwards keeps the returned view
    // the layout's root and not the parent.
    View root = inflater.inflate(R.layout.chat_fragment_sticker_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so at a break it holds the failed id. If the pager is present
    // but the tab layout is absent, id is R.id.sticker_tabLayout when control leaves the block.
    missingId: {
      id = R.id.sticker_viewPager2;
      ViewPager2 stickerViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (stickerViewPager2 == null) {
        break missingId;
      }

      id = R.id.sticker_tabLayout;
      TabLayout stickerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerTabLayout == null) {
        break missingId;
      }

      return new ChatFragmentStickerContainerBinding((LinearLayout) rootView, stickerViewPager2, stickerTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
