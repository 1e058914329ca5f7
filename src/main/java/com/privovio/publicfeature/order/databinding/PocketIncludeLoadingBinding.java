/*
 * Binds the pocket_include_loading layout: a ConstraintLayout root with a required
 * CircularProgressIndicator and a message TextView. inflate builds the tree and calls bind. bind
 * finds both children in that order and throws a NullPointerException naming the first missing id;
 * otherwise it returns a binding whose two fields are non-null.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class PocketIncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  /**
   * Typed as a plain TextView, so any TextView subclass found under this id is accepted.
   */
  @NonNull
  public final TextView messageTextView;

  private PocketIncludeLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root is returned. The caller's attachToParent flag
    // decides whether it is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.pocket_include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketIncludeLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // Checked first, so if both children are missing, the message names
      // circularProgressIndicator.
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      // The same id is used in the simple dialog layout, but the lookup is scoped to this
      // rootView, so only this tree's view is found.
      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a ConstraintLayout for the cast.
      return new PocketIncludeLoadingBinding((ConstraintLayout) rootView,
          circularProgressIndicator, messageTextView);
    }
    // id holds whichever of the two lookups failed, and its full resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
