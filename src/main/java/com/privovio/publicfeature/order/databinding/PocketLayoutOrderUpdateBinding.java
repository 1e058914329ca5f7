/*
 * Gives typed access to the pocket_layout_order_update layout. Its ConstraintLayout root holds a
 * CardView, a ConstraintLayout child, an AppCompatImageView, an AppCompatTextView and several
 * TextViews. Both inflate overloads end in bind, which looks up eleven children by id and takes a
 * twelfth view, constraintLayoutTradeUpdate, from the root itself. It then either throws a
 * NullPointerException naming the first missing id or passes all twelve views to the private
 * constructor.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

public final class PocketLayoutOrderUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewTradeUpdate;

  @NonNull
  public final TextView commodityNameTextView;

  /**
   * Not a separate child: bind sets it to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutTradeUpdate;

  @NonNull
  public final TextView delimiter1TextView;

  @NonNull
  public final TextView delimiter2TextView;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final TextView orderPriceTextView;

  @NonNull
  public final AppCompatImageView orderStatusImageView;

  @NonNull
  public final TextView slashVolumeTextView;

  /**
   * Found among the root's descendants by id, unlike constraintLayoutTradeUpdate, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout stockInfoConstraintLayout;

  /**
   * Typed as AppCompatTextView, while the other text fields are plain TextView.
   */
  @NonNull
  public final AppCompatTextView tradeTypeTextView;

  @NonNull
  public final TextView updateTypeTextView;

  /**
   * Private; bind passes the root twice, once as rootView and once as constraintLayoutTradeUpdate.
   */
  private PocketLayoutOrderUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewTradeUpdate, @NonNull TextView commodityNameTextView,
      @NonNull ConstraintLayout constraintLayoutTradeUpdate, @NonNull TextView delimiter1TextView,
      @NonNull TextView delimiter2TextView, @NonNull TextView errorMessageTextView,
      @NonNull TextView orderPriceTextView, @NonNull AppCompatImageView orderStatusImageView,
      @NonNull TextView slashVolumeTextView, @NonNull ConstraintLayout stockInfoConstraintLayout,
      @NonNull AppCompatTextView tradeTypeTextView, @NonNull TextView updateTypeTextView) {
    this.rootView = rootView;
    this.cardViewTradeUpdate = cardViewTradeUpdate;
    this.commodityNameTextView = commodityNameTextView;
    this.constraintLayoutTradeUpdate = constraintLayoutTradeUpdate;
    this.delimiter1TextView = delimiter1TextView;
    this.delimiter2TextView = delimiter2TextView;
    this.errorMessageTextView = errorMessageTextView;
    this.orderPriceTextView = orderPriceTextView;
    this.orderStatusImageView = orderStatusImageView;
    this.slashVolumeTextView = slashVolumeTextView;
    this.stockInfoConstraintLayout = stockInfoConstraintLayout;
    this.tradeTypeTextView = tradeTypeTextView;
    this.updateTypeTextView = updateTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketLayoutOrderUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent without attaching, so the root's layout_ attributes produce no
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketLayoutOrderUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the addView call then attaches, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pocket_layout_order_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketLayoutOrderUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    // Eleven lookups run in field order, and the first null ends them and has its id reported. For
    // example, with commodity_name_textView and update_type_textView both absent, the message
    // names commodity_name_textView.
    missingId: {
      id = R.id.card_view_trade_update;
      CardView cardViewTradeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTradeUpdate == null) {
        break missingId;
      }

      id = R.id.commodity_name_textView;
      TextView commodityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (commodityNameTextView == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, so id is not changed here. A root that is not
      // a ConstraintLayout throws ClassCastException at this point, before the delimiter and later
      // lookups run.
      ConstraintLayout constraintLayoutTradeUpdate = (ConstraintLayout) rootView;

      id = R.id.delimiter1_textView;
      TextView delimiter1TextView = ViewBindings.findChildViewById(rootView, id);
      if (delimiter1TextView == null) {
        break missingId;
      }

      id = R.id.delimiter2_textView;
      TextView delimiter2TextView = ViewBindings.findChildViewById(rootView, id);
      if (delimiter2TextView == null) {
        break missingId;
      }

      id = R.id.error_message_textView;
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.order_price_textView;
      TextView orderPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceTextView == null) {
        break missingId;
      }

      id = R.id.order_status_imageView;
      AppCompatImageView orderStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusImageView == null) {
        break missingId;
      }

      id = R.id.slash_volume_textView;
      TextView slashVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (slashVolumeTextView == null) {
        break missingId;
      }

      id = R.id.stock_info_constraintLayout;
      // The lookup result is typed ConstraintLayout, so a view of another class under this id
      // fails with ClassCastException on assignment.
      ConstraintLayout stockInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.trade_type_textView;
      AppCompatTextView tradeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradeTypeTextView == null) {
        break missingId;
      }

      id = R.id.update_type_textView;
      TextView updateTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateTypeTextView == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast on the same object already succeeded, so
      // this one cannot fail.
      return new PocketLayoutOrderUpdateBinding((ConstraintLayout) rootView, cardViewTradeUpdate,
          commodityNameTextView, constraintLayoutTradeUpdate, delimiter1TextView,
          delimiter2TextView, errorMessageTextView, orderPriceTextView, orderStatusImageView,
          slashVolumeTextView, stockInfoConstraintLayout, tradeTypeTextView, updateTypeTextView);
    }
    // id still holds the last lookup attempted, the one that returned null; getResourceName gives
    // its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
