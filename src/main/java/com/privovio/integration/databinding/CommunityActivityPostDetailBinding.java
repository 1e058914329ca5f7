/*
 * Wraps the community_activity_post_detail layout, rooted in a LinearLayout, and exposes its
 * toolbar, two recycler views and reply bar as typed fields. inflate builds the tree, adds it to a
 * parent if asked, then calls bind. bind casts the root and looks up the other eight children in a
 * fixed order. It either returns a fully populated binding through the private constructor or
 * throws, naming the first id it failed to find.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_post_detail. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the cast root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout postDetailContainerConstrainLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final RecyclerView postDetailRecyclerView;

  @NonNull
  public final RecyclerView replyImagesRecyclerView;

  @NonNull
  public final LinearLayout replyContainerConstrainLayout;

  @NonNull
  public final ImageButton replyPhotoImageButton;

  @NonNull
  public final EditText replyEditText;

  @NonNull
  public final ImageView replySendImageView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private CommunityActivityPostDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout postDetailContainerConstrainLayout, @NonNull ImageView backImageView, @NonNull TextView toolbarTitleTextView, @NonNull RecyclerView postDetailRecyclerView, @NonNull RecyclerView replyImagesRecyclerView, @NonNull LinearLayout replyContainerConstrainLayout, @NonNull ImageButton replyPhotoImageButton, @NonNull EditText replyEditText, @NonNull ImageView replySendImageView) {
    this.rootView = rootView;
    this.postDetailContainerConstrainLayout = postDetailContainerConstrainLayout;
    this.backImageView = backImageView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.postDetailRecyclerView = postDetailRecyclerView;
    this.replyImagesRecyclerView = replyImagesRecyclerView;
    this.replyContainerConstrainLayout = replyContainerConstrainLayout;
    this.replyPhotoImageButton = replyPhotoImageButton;
    this.replyEditText = replyEditText;
    this.replySendImageView = replySendImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which is the same object as
    // postDetailContainerConstrainLayout.
    return rootView;
  }

  @NonNull
  public static CommunityActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the addView below attaches when asked, and that requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.community_activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPostDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view exception.
      LinearLayout postDetailContainerConstrainLayout = (LinearLayout) rootView;

      // id is updated before each lookup, so a break leaves it at the view that was not found.
      // When several are absent, the order below decides which one is reported.
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.postDetailRecyclerView;
      RecyclerView postDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.replyImagesRecyclerView;
      RecyclerView replyImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (replyImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.replyContainerConstrainLayout;
      // findChildViewById returns whatever type the variable asks for. A view with this id that is
      // not a LinearLayout therefore fails with ClassCastException, not through the missing-view
      // path.
      LinearLayout replyContainerConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.replyPhotoImageButton;
      ImageButton replyPhotoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (replyPhotoImageButton == null) {
        break missingId;
      }

      id = R.id.replyEditText;
      EditText replyEditText = ViewBindings.findChildViewById(rootView, id);
      if (replyEditText == null) {
        break missingId;
      }

      id = R.id.replySendImageView;
      ImageView replySendImageView = ViewBindings.findChildViewById(rootView, id);
      if (replySendImageView == null) {
        break missingId;
      }

      return new CommunityActivityPostDetailBinding((LinearLayout) rootView, postDetailContainerConstrainLayout, backImageView, toolbarTitleTextView, postDetailRecyclerView, replyImagesRecyclerView, replyContainerConstrainLayout, replyPhotoImageButton, replyEditText, replySendImageView);
    }
    // Reached only through a break. For example, if replyEditText is absent, the message ends with
    // <package>:id/replyEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
