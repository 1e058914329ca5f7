/*
 * Gives typed access to the activity_bind_cell_phone_community_white_list layout: inflate builds
 * the view tree, bind finds the back image and the frame layout by id, and getRoot returns the
 * root LinearLayout.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of activity_bind_cell_phone_community_white_list. bind throws rather than return a binding with a missing view.
 */
public final class ActivityBindCellPhoneCommunityWhiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityBindCellPhoneCommunityWhiteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindCellPhoneCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindCellPhoneCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand afterwards, so bind gets the layout root
    // itself; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bind_cell_phone_community_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindCellPhoneCommunityWhiteListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the view that was missing.
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // The XML id frame_layout becomes the field frameLayout.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Built only when both views exist; the cast requires a LinearLayout root.
      return new ActivityBindCellPhoneCommunityWhiteListBinding((LinearLayout) rootView, backImageView, frameLayout);
    }
    // The resource name replaces the bare integer in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
