/*
 * Binds a text post layout under a ConstraintLayout root. It holds an image, a VIP marker, title
 * and source text views, and two pairs of text views named for creation time and view count. Both
 * inflate overloads end in bind, which looks up all eight children in the order the fields are
 * declared and builds the binding only when each is found. A missing child ends the search with a
 * NullPointerException naming its id. Fields are public and final, so callers read and update
 * views directly while the root stays behind getRoot.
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
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_writing_post. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutWritingPostBinding implements ViewBinding {
  /**
   * Must match the layout's root type, because bind casts the root to ConstraintLayout before
   * calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView writingImageContentImageView;

  @NonNull
  public final ImageView vipOnlyImageView;

  @NonNull
  public final TextView writingPostTitleTextView;

  @NonNull
  public final TextView writingPostSourceUrlTextView;

  @NonNull
  public final TextView createTimeInfoTextView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final TextView viewCountInfoTextView;

  @NonNull
  public final TextView viewCountTextView;

  private CommunityLayoutWritingPostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView writingImageContentImageView, @NonNull ImageView vipOnlyImageView, @NonNull TextView writingPostTitleTextView, @NonNull TextView writingPostSourceUrlTextView, @NonNull TextView createTimeInfoTextView, @NonNull TextView createTimeTextView, @NonNull TextView viewCountInfoTextView, @NonNull TextView viewCountTextView) {
    this.rootView = rootView;
    this.writingImageContentImageView = writingImageContentImageView;
    this.vipOnlyImageView = vipOnlyImageView;
    this.writingPostTitleTextView = writingPostTitleTextView;
    this.writingPostSourceUrlTextView = writingPostSourceUrlTextView;
    this.createTimeInfoTextView = createTimeInfoTextView;
    this.createTimeTextView = createTimeTextView;
    this.viewCountInfoTextView = viewCountInfoTextView;
    this.viewCountTextView = viewCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutWritingPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutWritingPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns this layout's root for bind; attaching,
    // if requested, happens on the next line.
    View root = inflater.inflate(R.layout.community_layout_writing_post, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException here, so attachToParent true
      // needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutWritingPostBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the code after the labeled block knows which view
    // was absent.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id the exception reports when
      // several views are absent. Example: with both createTimeTextView and viewCountTextView
      // missing, only createTimeTextView is named, because the search stops there.
      id = R.id.writingImageContentImageView;
      ImageView writingImageContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (writingImageContentImageView == null) {
        break missingId;
      }

      // Same id as the video post binding's VIP image, resolved here only among the views under
      // this layout's root.
      id = R.id.vipOnlyImageView;
      ImageView vipOnlyImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipOnlyImageView == null) {
        break missingId;
      }

      id = R.id.writingPostTitleTextView;
      TextView writingPostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingPostTitleTextView == null) {
        break missingId;
      }

      id = R.id.writingPostSourceUrlTextView;
      TextView writingPostSourceUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingPostSourceUrlTextView == null) {
        break missingId;
      }

      id = R.id.createTimeInfoTextView;
      TextView createTimeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeInfoTextView == null) {
        break missingId;
      }

      id = R.id.createTimeTextView;
      TextView createTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.viewCountInfoTextView;
      TextView viewCountInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewCountInfoTextView == null) {
        break missingId;
      }

      id = R.id.viewCountTextView;
      TextView viewCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast still requires the root to be a
      // ConstraintLayout.
      return new CommunityLayoutWritingPostBinding((ConstraintLayout) rootView, writingImageContentImageView, vipOnlyImageView, writingPostTitleTextView, writingPostSourceUrlTextView, createTimeInfoTextView, createTimeTextView, viewCountInfoTextView, viewCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text holds the resource name of the first absent view, a string of the form
    // package:id/viewCountTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
