/*
 * Binds one row of the stock-editing list: the stock's key and name texts, a touch view for
 * delete, and an image plus a touch view each for transfer and move. bind looks up the seven
 * children in order under a LinearLayout root and returns a binding only when all are present.
 * Both inflate methods end in bind, so a row built either way has the same guarantee.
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
 * Holds the views of layout_edit_stocklist_holder: one stock with its delete, move and transfer handles.
 */
public final class LayoutEditStocklistHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any view type carrying delete_touchView satisfies the lookup. Unlike transfer
   * and move, delete has no ImageView field here.
   */
  @NonNull
  public final View deleteTouchView;

  @NonNull
  public final TextView stockKeyTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ImageView transferImageView;

  /**
   * A separate View from transferImageView, so the icon and its touch area are distinct objects
   * that can be handled independently.
   */
  @NonNull
  public final View transferTouchView;

  @NonNull
  public final ImageView moveImageView;

  @NonNull
  public final View moveTouchView;

  private LayoutEditStocklistHolderBinding(@NonNull LinearLayout rootView, @NonNull View deleteTouchView, @NonNull TextView stockKeyTextView, @NonNull TextView stockNameTextView, @NonNull ImageView transferImageView, @NonNull View transferTouchView, @NonNull ImageView moveImageView, @NonNull View moveTouchView) {
    this.rootView = rootView;
    this.deleteTouchView = deleteTouchView;
    this.stockKeyTextView = stockKeyTextView;
    this.stockNameTextView = stockNameTextView;
    this.transferImageView = transferImageView;
    this.transferTouchView = transferTouchView;
    this.moveImageView = moveImageView;
    this.moveTouchView = moveTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params. The three-argument form with attachToParent
    // false gives a row that has those params but is still detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but never attached by the inflater. Adding is
    // done below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_stocklist_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so on a break id names the first absent view and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.delete_touchView;
      View deleteTouchView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTouchView == null) {
        break missingId;
      }

      id = R.id.stockKey_textView;
      TextView stockKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockKeyTextView == null) {
        break missingId;
      }

      id = R.id.stockName_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.transfer_imageView;
      ImageView transferImageView = ViewBindings.findChildViewById(rootView, id);
      if (transferImageView == null) {
        break missingId;
      }

      id = R.id.transfer_touchView;
      View transferTouchView = ViewBindings.findChildViewById(rootView, id);
      if (transferTouchView == null) {
        break missingId;
      }

      id = R.id.move_imageView;
      ImageView moveImageView = ViewBindings.findChildViewById(rootView, id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.move_touchView;
      View moveTouchView = ViewBindings.findChildViewById(rootView, id);
      if (moveTouchView == null) {
        break missingId;
      }

      // Reached only when all seven views exist. The cast requires a LinearLayout root.
      return new LayoutEditStocklistHolderBinding((LinearLayout) rootView, deleteTouchView, stockKeyTextView, stockNameTextView, transferImageView, transferTouchView, moveImageView, moveTouchView);
    }
    // If a row layout lacks move_touchView but has the rest, six lookups pass and the message
    // names move_touchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
