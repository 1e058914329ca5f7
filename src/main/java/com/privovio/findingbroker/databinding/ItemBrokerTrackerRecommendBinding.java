/*
 * Binds the item_broker_tracker_recommend layout to its ConstraintLayout root, three TextViews and
 * an ImageView. inflate builds the tree unattached, adds it to the parent only when asked, and
 * passes it to bind. bind searches the root's descendants for the four ids in order (id, is-added
 * image, name, order) and returns an instance only when all four are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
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

public final class ItemBrokerTrackerRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final ImageView isAddedImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView orderTextView;

  /**
   * Private; instances come only from bind, which has already rejected null views.
   */
  private ItemBrokerTrackerRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView idTextView, @NonNull ImageView isAddedImageView,
      @NonNull TextView nameTextView, @NonNull TextView orderTextView) {
    this.rootView = rootView;
    this.idTextView = idTextView;
    this.isAddedImageView = isAddedImageView;
    this.nameTextView = nameTextView;
    this.orderTextView = orderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerTrackerRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and its XML layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerTrackerRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout parameters, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_broker_tracker_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerTrackerRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.id_textView;
      TextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.is_added_imageView;
      // The same id appears in ItemBrokerCombinationRecommendBinding, but the search is limited to
      // this rootView, so each layout resolves its own view.
      ImageView isAddedImageView = ViewBindings.findChildViewById(rootView, id);
      if (isAddedImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.order_textView;
      TextView orderTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTextView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws a ClassCastException.
      return new ItemBrokerTrackerRecommendBinding((ConstraintLayout) rootView, idTextView,
          isAddedImageView, nameTextView, orderTextView);
    }
    // The message names the first absent view in full, such as
    // "com.privovio.findingbroker:id/name_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
