/*
 * Binds community_layout_new_post_label_stock, a LinearLayout holding a trend image, a stock-name
 * text view and a cancel image. Both inflate overloads hand a freshly inflated root to bind. bind
 * looks up the three ids in order and builds the binding only when all are present; otherwise it
 * throws with the resource name of the first missing id.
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
 * Holds the views of community_layout_new_post_label_stock. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutNewPostLabelStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView labelStockTrendImageView;

  @NonNull
  public final TextView labelStockNameTextView;

  /**
   * Declared as ImageView. The typed local in bind casts the found view, so a view of another
   * class at this id throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageView cancelLabelStockTouchView;

  private CommunityLayoutNewPostLabelStockBinding(@NonNull LinearLayout rootView, @NonNull ImageView labelStockTrendImageView, @NonNull TextView labelStockNameTextView, @NonNull ImageView cancelLabelStockTouchView) {
    this.rootView = rootView;
    this.labelStockTrendImageView = labelStockTrendImageView;
    this.labelStockNameTextView = labelStockNameTextView;
    this.cancelLabelStockTouchView = cancelLabelStockTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and inflate returns the layout's own root. A true
    // attachToParent then adds that root to parent, which must not be null.
    View root = inflater.inflate(R.layout.community_layout_new_post_label_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is trend image, name, then cancel. Example: when the trend image exists but
    // the name view does not, the break leaves id on labelStockNameTextView and the cancel view is
    // never searched.
    missingId: {
      id = R.id.labelStockTrendImageView;
      ImageView labelStockTrendImageView = ViewBindings.findChildViewById(rootView, id);
      if (labelStockTrendImageView == null) {
        break missingId;
      }

      id = R.id.labelStockNameTextView;
      TextView labelStockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelStockNameTextView == null) {
        break missingId;
      }

      id = R.id.cancelLabelStockTouchView;
      ImageView cancelLabelStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabelStockTouchView == null) {
        break missingId;
      }

      return new CommunityLayoutNewPostLabelStockBinding((LinearLayout) rootView, labelStockTrendImageView, labelStockNameTextView, cancelLabelStockTouchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
