/*
 * Binds the item_broker_combination_recommend layout to a ConstraintLayout root, three TextViews,
 * a plain View and an ImageView. inflate creates the tree without attaching it, adds it to the
 * parent when attachToParent is true, then delegates to bind. bind finds the five ids in a fixed
 * order: broker, divider, is-added image, order, stock. It returns an instance only if none is
 * missing, and otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.privovio.findingbroker.databinding;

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

import com.privovio.findingbroker.R;

public final class ItemBrokerCombinationRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brokerTextView;

  /**
   * Typed as a plain View, so bind accepts whatever view carries this id.
   */
  @NonNull
  public final View dividerTextView;

  /**
   * Its id is also used by ItemBrokerTrackerRecommendBinding; since lookup is confined to this
   * rootView's descendants, the two layouts don't collide.
   */
  @NonNull
  public final ImageView isAddedImageView;

  @NonNull
  public final TextView orderTextView;

  @NonNull
  public final TextView stockTextView;

  /**
   * Only bind constructs instances, and it passes only views that were found.
   */
  private ItemBrokerCombinationRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brokerTextView, @NonNull View dividerTextView,
      @NonNull ImageView isAddedImageView, @NonNull TextView orderTextView,
      @NonNull TextView stockTextView) {
    this.rootView = rootView;
    this.brokerTextView = brokerTextView;
    this.dividerTextView = dividerTextView;
    this.isAddedImageView = isAddedImageView;
    this.orderTextView = orderTextView;
    this.stockTextView = stockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerCombinationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment, and the root's layout parameters are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerCombinationRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent must be non-null when attachToParent is true, since addView
    // is called on it below.
    View root = inflater.inflate(R.layout.item_broker_combination_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerCombinationRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.broker_textView;
      TextView brokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = R.id.divider_textView;
      View dividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (dividerTextView == null) {
        break missingId;
      }

      id = R.id.is_added_imageView;
      ImageView isAddedImageView = ViewBindings.findChildViewById(rootView, id);
      if (isAddedImageView == null) {
        break missingId;
      }

      id = R.id.order_textView;
      TextView orderTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTextView == null) {
        break missingId;
      }

      id = R.id.stock_textView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a non-ConstraintLayout root fails
      // with a ClassCastException.
      return new ItemBrokerCombinationRecommendBinding((ConstraintLayout) rootView, brokerTextView,
          dividerTextView, isAddedImageView, orderTextView, stockTextView);
    }
    // The message carries the full resource name, for example
    // "com.privovio.findingbroker:id/is_added_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
