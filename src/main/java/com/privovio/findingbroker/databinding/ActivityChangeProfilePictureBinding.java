/*
 * Binds the profile-picture change layout. inflate builds the tree and passes its root to bind,
 * which looks up the back image, the confirm text and the frame container by id, in that order. A
 * missing view ends the search at once and raises a NullPointerException with that view's resource
 * name, so a holder only exists with all three views set.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of activity_change_profile_picture, written the way the build's other bindings are (the layout's
 * views by id).
 */
public final class ActivityChangeProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backChangeProfileImageView;

  @NonNull
  public final TextView comfirmChangeProfileTextView;

  @NonNull
  public final FrameLayout ucropContainerFrameLayout;

  private ActivityChangeProfilePictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView backChangeProfileImageView, @NonNull TextView comfirmChangeProfileTextView, @NonNull FrameLayout ucropContainerFrameLayout) {
    this.rootView = rootView;
    this.backChangeProfileImageView = backChangeProfileImageView;
    this.comfirmChangeProfileTextView = comfirmChangeProfileTextView;
    this.ucropContainerFrameLayout = ucropContainerFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root, not the parent. Attaching is
    // done separately, and a null parent there with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_change_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the id it searched for.
    missingId: {
      id = R.id.back_change_profile_imageView;
      ImageView backChangeProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (backChangeProfileImageView == null) {
        break missingId;
      }

      id = R.id.comfirm_change_profile_textView;
      TextView comfirmChangeProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (comfirmChangeProfileTextView == null) {
        break missingId;
      }

      id = R.id.ucrop_container_frameLayout;
      FrameLayout ucropContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ucropContainerFrameLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityChangeProfilePictureBinding((LinearLayout) rootView, backChangeProfileImageView, comfirmChangeProfileTextView, ucropContainerFrameLayout);
    }
    // Only the first missing view is named: if both the back image and the frame are absent, the
    // message names the back image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
