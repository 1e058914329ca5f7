/*
 * Binds one search-history row: the entry's key and name texts plus an add icon and its touch
 * view, under a LinearLayout root. Both inflate methods end in bind, which looks up the four
 * children in order and returns a binding only when every one is present, otherwise throwing with
 * the first missing view's name.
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
 * Holds the views of layout_search_history_holder: one searched stock with its add button.
 */
public final class LayoutSearchHistoryHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, so bind throws ClassCastException if historyEntryKey_textView is some other view
   * type.
   */
  @NonNull
  public final TextView historyEntryKeyTextView;

  @NonNull
  public final TextView historyEntryNameTextView;

  @NonNull
  public final ImageView historyAddStockImageView;

  /**
   * Plain View with its own id, separate from historyAddStockImageView. bind accepts any view type
   * for it.
   */
  @NonNull
  public final View historyAddStockTouchView;

  private LayoutSearchHistoryHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView historyEntryKeyTextView, @NonNull TextView historyEntryNameTextView, @NonNull ImageView historyAddStockImageView, @NonNull View historyAddStockTouchView) {
    this.rootView = rootView;
    this.historyEntryKeyTextView = historyEntryKeyTextView;
    this.historyEntryNameTextView = historyEntryNameTextView;
    this.historyAddStockImageView = historyAddStockImageView;
    this.historyAddStockTouchView = historyAddStockTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params. The explicit addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_history_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view not found, and
    // later lookups never run.
    missingId: {
      id = R.id.historyEntryKey_textView;
      TextView historyEntryKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyEntryKeyTextView == null) {
        break missingId;
      }

      id = R.id.historyEntryName_textView;
      TextView historyEntryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyEntryNameTextView == null) {
        break missingId;
      }

      id = R.id.historyAddStock_imageView;
      ImageView historyAddStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyAddStockImageView == null) {
        break missingId;
      }

      id = R.id.historyAddStock_touchView;
      View historyAddStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (historyAddStockTouchView == null) {
        break missingId;
      }

      // All four views exist at this point. The cast requires the row layout's root to be a
      // LinearLayout.
      return new LayoutSearchHistoryHolderBinding((LinearLayout) rootView, historyEntryKeyTextView, historyEntryNameTextView, historyAddStockImageView, historyAddStockTouchView);
    }
    // For a row missing only historyAddStock_touchView, three lookups pass and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
