/*
 * Gives typed access to a label-stock row whose root is a LinearLayout holding two text views and
 * a button. Both inflate overloads end in bind, which resolves each child id in a fixed order and
 * passes the found views to the private constructor, so no instance can exist with a null field.
 * The object only stores view references, and getRoot returns the exact view that was handed to
 * bind.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_label_stock. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutLabelStockBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. bind casts whatever root it receives
   * to LinearLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelStockKeyTextView;

  @NonNull
  public final TextView labelStockNameTextView;

  @NonNull
  public final Button labelStockLabelButton;

  private CommunityLayoutLabelStockBinding(@NonNull LinearLayout rootView, @NonNull TextView labelStockKeyTextView, @NonNull TextView labelStockNameTextView, @NonNull Button labelStockLabelButton) {
    this.rootView = rootView;
    this.labelStockKeyTextView = labelStockKeyTextView;
    this.labelStockNameTextView = labelStockNameTextView;
    this.labelStockLabelButton = labelStockLabelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.community_layout_label_stock, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it naming the first view not found and
    // skips every later lookup.
    missingId: {
      id = R.id.labelStockKeyTextView;
      TextView labelStockKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelStockKeyTextView == null) {
        break missingId;
      }

      id = R.id.labelStockNameTextView;
      TextView labelStockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelStockNameTextView == null) {
        break missingId;
      }

      id = R.id.labelStockLabelButton;
      Button labelStockLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (labelStockLabelButton == null) {
        break missingId;
      }

      return new CommunityLayoutLabelStockBinding((LinearLayout) rootView, labelStockKeyTextView, labelStockNameTextView, labelStockLabelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only labelStockNameTextView is absent, the key text view is found, the name
    // lookup breaks out, the button is never searched, and the message carries the resource name
    // of labelStockNameTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
