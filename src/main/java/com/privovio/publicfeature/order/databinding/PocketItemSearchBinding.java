/*
 * Gives typed access to the pocket_item_search layout, whose root is a ConstraintLayout holding
 * two AppCompatTextView children. Both inflate overloads end in bind. It finds the two children by
 * id, throws a NullPointerException naming the first missing one, and otherwise builds the
 * instance.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

public final class PocketItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView idTextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  /**
   * Same object as the root returned by getRoot; bind fills it from a cast of rootView, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstrainLayout;

  private PocketItemSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView idTextView, @NonNull AppCompatTextView nameTextView,
      @NonNull ConstraintLayout rootConstrainLayout) {
    this.rootView = rootView;
    this.idTextView = idTextView;
    this.nameTextView = nameTextView;
    this.rootConstrainLayout = rootConstrainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pocket_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketItemSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    // If both children are absent, the message names id_textView because it is checked first.
    missingId: {
      id = R.id.id_textView;
      AppCompatTextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have passed; since this cast sets no id, that failure never reaches the missing-view
      // message.
      ConstraintLayout rootConstrainLayout = (ConstraintLayout) rootView;

      return new PocketItemSearchBinding((ConstraintLayout) rootView, idTextView, nameTextView,
          rootConstrainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
