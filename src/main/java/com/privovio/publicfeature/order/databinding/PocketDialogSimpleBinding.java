/*
 * Gives typed access to the eight required child views of the pocket_dialog_simple layout, whose
 * root is a ConstraintLayout. inflate builds the tree from that layout and hands it to bind. bind
 * finds each child, stops at the first missing one with a NullPointerException naming its id, and
 * otherwise passes all of them to the private constructor. Every field of a returned instance is
 * therefore non-null.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PocketDialogSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final ConstraintLayout contentConstraintLayout;

  @NonNull
  public final NestedScrollView messageNestedScrollView;

  /**
   * Typed as AppCompatTextView, whereas the loading binding types its message_textView as a plain
   * TextView. The view found here must be an instance of AppCompatTextView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView messageTextView;

  /**
   * Both buttons are MaterialButtons, so negativeButton and positiveButton could be swapped in the
   * constructor call without a compile error; their order there must match the parameter list.
   */
  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  private PocketDialogSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout containerConstraintLayout,
      @NonNull ConstraintLayout contentConstraintLayout,
      @NonNull NestedScrollView messageNestedScrollView,
      @NonNull AppCompatTextView messageTextView, @NonNull MaterialButton negativeButton,
      @NonNull MaterialButton positiveButton, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.containerConstraintLayout = containerConstraintLayout;
    this.contentConstraintLayout = contentConstraintLayout;
    this.messageNestedScrollView = messageNestedScrollView;
    this.messageTextView = messageTextView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the new root rather than
    // parent. A non-null parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.pocket_dialog_simple, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketDialogSimpleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // This id is written in camelCase, unlike the underscore style of the other ids in this
      // method, so the field and the id share the same spelling.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container_constraintLayout;
      ConstraintLayout containerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.content_constraintLayout;
      ConstraintLayout contentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.message_nestedScrollView;
      NestedScrollView messageNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (messageNestedScrollView == null) {
        break missingId;
      }

      // The same R.id.message_textView is also looked up by the loading binding. Each lookup
      // searches only under its own rootView, so the two trees do not clash.
      id = R.id.message_textView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast requires the root to be a
      // ConstraintLayout, and otherwise throws ClassCastException.
      return new PocketDialogSimpleBinding((ConstraintLayout) rootView, cardView,
          containerConstraintLayout, contentConstraintLayout, messageNestedScrollView,
          messageTextView, negativeButton, positiveButton, titleTextView);
    }
    // id holds the last id assigned, which is the failed one. For example, if positive_button is
    // absent, the message ends with id/positive_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
