/*
 * Binds the views of one search-result row: two text views, an image and a touch view for the add
 * action. Both inflate overloads build the row from its layout and hand the root to bind, which
 * finds each child by id and either builds the binding or throws, so an instance never holds a
 * null view.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_search_result_holder: one search result with its add button.
 */
public final class LayoutSearchResultHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchEntryKeyTextView;

  @NonNull
  public final TextView searchEntryNameTextView;

  @NonNull
  public final ImageView addStockImageView;

  /**
   * Typed only as View, so bind accepts any kind of view under this id.
   */
  @NonNull
  public final View addStockTouchView;

  private LayoutSearchResultHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView searchEntryKeyTextView, @NonNull TextView searchEntryNameTextView, @NonNull ImageView addStockImageView, @NonNull View addStockTouchView) {
    this.rootView = rootView;
    this.searchEntryKeyTextView = searchEntryKeyTextView;
    this.searchEntryNameTextView = searchEntryNameTextView;
    this.addStockImageView = addStockImageView;
    this.addStockTouchView = addStockTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to
    // addView. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_result_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view that was not
    // found.
    missingId: {
      id = R.id.searchEntryKey_textView;
      TextView searchEntryKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryKeyTextView == null) {
        break missingId;
      }

      id = R.id.searchEntryName_textView;
      TextView searchEntryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryNameTextView == null) {
        break missingId;
      }

      id = R.id.addStock_imageView;
      ImageView addStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (addStockImageView == null) {
        break missingId;
      }

      id = R.id.addStock_touchView;
      View addStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (addStockTouchView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException.
      return new LayoutSearchResultHolderBinding((LinearLayout) rootView, searchEntryKeyTextView, searchEntryNameTextView, addStockImageView, addStockTouchView);
    }
    // Builds the message from the id's resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
