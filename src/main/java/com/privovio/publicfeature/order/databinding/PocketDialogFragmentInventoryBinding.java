/*
 * Holds direct, typed references to the views of the pocket_dialog_fragment_inventory layout so
 * callers can read them without repeated lookups. Either inflate overload builds the view tree
 * from that layout and hands its root to bind. bind finds each of the thirty required child views
 * under that root and passes them all to the private constructor. bind can also be called on its
 * own for a tree that already exists. An instance is created only when every child is found;
 * otherwise bind throws, so every public field of an instance is non-null, and the root must be a
 * FrameLayout because bind casts it to one.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets code that only knows that interface still reach the root view
 * through getRoot.
 */
public final class PocketDialogFragmentInventoryBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a FrameLayout rather than the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Six of the public fields are LinearLayouts, one is a MaterialButton and the other 23 are
   * TextViews; all are final and are set once, in the constructor.
   */
  @NonNull
  public final LinearLayout askingLinearLayout;

  @NonNull
  public final TextView askingTextView;

  /**
   * Most value TextViews come paired with a matching TitleTextView field. Each view of a pair is
   * looked up separately, and a missing one aborts bind on its own.
   */
  @NonNull
  public final TextView avgPriceTextView;

  @NonNull
  public final TextView avgPriceTitleTextView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView balanceTitleTextView;

  @NonNull
  public final LinearLayout biddingLinearLayout;

  @NonNull
  public final TextView biddingTextView;

  @NonNull
  public final LinearLayout boughtTodayLinearLayout;

  @NonNull
  public final TextView boughtTodayTextView;

  @NonNull
  public final MaterialButton closeMaterialBtn;

  @NonNull
  public final LinearLayout containerLinearLayout;

  /**
   * The field name keeps the lowercase "view" of its id, cost_textview, unlike the textView suffix
   * of its neighbours; callers must use this exact spelling.
   */
  @NonNull
  public final TextView costTextview;

  @NonNull
  public final TextView costTitleTextView;

  @NonNull
  public final TextView marketPriceTextView;

  @NonNull
  public final TextView marketPriceTitleTextView;

  @NonNull
  public final TextView marketTypeTextView;

  @NonNull
  public final TextView marketTypeTitleTextView;

  @NonNull
  public final TextView marketValueTextView;

  @NonNull
  public final TextView marketValueTitleTextView;

  @NonNull
  public final TextView profitRateTextView;

  @NonNull
  public final TextView profitRateTitleTextView;

  @NonNull
  public final TextView profitTextView;

  @NonNull
  public final TextView profitTitleTextView;

  @NonNull
  public final LinearLayout soldTodayLinearLayout;

  @NonNull
  public final TextView soldTodayTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final LinearLayout yesterdayShareLinearLayout;

  @NonNull
  public final TextView yesterdayShareTextView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor stores references and does no lookup of its own.
   */
  private PocketDialogFragmentInventoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout askingLinearLayout, @NonNull TextView askingTextView,
      @NonNull TextView avgPriceTextView, @NonNull TextView avgPriceTitleTextView,
      @NonNull TextView balanceTextView, @NonNull TextView balanceTitleTextView,
      @NonNull LinearLayout biddingLinearLayout, @NonNull TextView biddingTextView,
      @NonNull LinearLayout boughtTodayLinearLayout, @NonNull TextView boughtTodayTextView,
      @NonNull MaterialButton closeMaterialBtn, @NonNull LinearLayout containerLinearLayout,
      @NonNull TextView costTextview, @NonNull TextView costTitleTextView,
      @NonNull TextView marketPriceTextView, @NonNull TextView marketPriceTitleTextView,
      @NonNull TextView marketTypeTextView, @NonNull TextView marketTypeTitleTextView,
      @NonNull TextView marketValueTextView, @NonNull TextView marketValueTitleTextView,
      @NonNull TextView profitRateTextView, @NonNull TextView profitRateTitleTextView,
      @NonNull TextView profitTextView, @NonNull TextView profitTitleTextView,
      @NonNull LinearLayout soldTodayLinearLayout, @NonNull TextView soldTodayTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull LinearLayout yesterdayShareLinearLayout,
      @NonNull TextView yesterdayShareTextView) {
    this.rootView = rootView;
    this.askingLinearLayout = askingLinearLayout;
    this.askingTextView = askingTextView;
    this.avgPriceTextView = avgPriceTextView;
    this.avgPriceTitleTextView = avgPriceTitleTextView;
    this.balanceTextView = balanceTextView;
    this.balanceTitleTextView = balanceTitleTextView;
    this.biddingLinearLayout = biddingLinearLayout;
    this.biddingTextView = biddingTextView;
    this.boughtTodayLinearLayout = boughtTodayLinearLayout;
    this.boughtTodayTextView = boughtTodayTextView;
    this.closeMaterialBtn = closeMaterialBtn;
    this.containerLinearLayout = containerLinearLayout;
    this.costTextview = costTextview;
    this.costTitleTextView = costTitleTextView;
    this.marketPriceTextView = marketPriceTextView;
    this.marketPriceTitleTextView = marketPriceTitleTextView;
    this.marketTypeTextView = marketTypeTextView;
    this.marketTypeTitleTextView = marketTypeTitleTextView;
    this.marketValueTextView = marketValueTextView;
    this.marketValueTitleTextView = marketValueTitleTextView;
    this.profitRateTextView = profitRateTextView;
    this.profitRateTitleTextView = profitRateTitleTextView;
    this.profitTextView = profitTextView;
    this.profitTitleTextView = profitTitleTextView;
    this.soldTodayLinearLayout = soldTodayLinearLayout;
    this.soldTodayTextView = soldTodayTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.yesterdayShareLinearLayout = yesterdayShareLinearLayout;
    this.yesterdayShareTextView = yesterdayShareTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view object that was passed to bind, not a copy or a newly inflated tree.
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_* attributes
   * on the layout's root are not applied until a caller adds the view somewhere.
   */
  @NonNull
  public static PocketDialogFragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketDialogFragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflater.inflate returns the new root rather than
    // parent. When a parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.pocket_dialog_fragment_inventory, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to parent. If a child is missing, the exception is
    // thrown with the root already attached.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. rootView must be a FrameLayout, or the cast at the end
   * throws ClassCastException, and that cast happens only after all 30 lookups succeed.
   */
  @NonNull
  public static PocketDialogFragmentInventoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // id is declared outside the labeled block so the code after it still knows which lookup
    // failed. break missingId skips the return and falls through to the throw.
    missingId: {
      // Lookups run in this fixed order, not in the order the views appear in the layout, so only
      // the first missing view in this sequence is reported. For example, if both bidding_textView
      // and profit_textView are absent, the message names bidding_textView.
      id = R.id.asking_linearLayout;
      // findChildViewById searches below rootView, and its result goes into a typed local. A view
      // with this id but a different class therefore fails with ClassCastException, not with the
      // missing-view message.
      LinearLayout askingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (askingLinearLayout == null) {
        break missingId;
      }

      id = R.id.asking_textView;
      TextView askingTextView = ViewBindings.findChildViewById(rootView, id);
      if (askingTextView == null) {
        break missingId;
      }

      id = R.id.avg_price_textView;
      TextView avgPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgPriceTextView == null) {
        break missingId;
      }

      id = R.id.avg_price_title_textView;
      TextView avgPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.balance_textView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.balance_title_textView;
      TextView balanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.bidding_linearLayout;
      LinearLayout biddingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (biddingLinearLayout == null) {
        break missingId;
      }

      id = R.id.bidding_textView;
      TextView biddingTextView = ViewBindings.findChildViewById(rootView, id);
      if (biddingTextView == null) {
        break missingId;
      }

      id = R.id.bought_today_linearLayout;
      LinearLayout boughtTodayLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (boughtTodayLinearLayout == null) {
        break missingId;
      }

      id = R.id.bought_today_textView;
      TextView boughtTodayTextView = ViewBindings.findChildViewById(rootView, id);
      if (boughtTodayTextView == null) {
        break missingId;
      }

      // This is the only MaterialButton. Like every other child it is required, so a tree without
      // close_materialBtn cannot be bound.
      id = R.id.close_materialBtn;
      MaterialButton closeMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeMaterialBtn == null) {
        break missingId;
      }

      id = R.id.container_linearLayout;
      LinearLayout containerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLinearLayout == null) {
        break missingId;
      }

      id = R.id.cost_textview;
      TextView costTextview = ViewBindings.findChildViewById(rootView, id);
      if (costTextview == null) {
        break missingId;
      }

      id = R.id.cost_title_textView;
      TextView costTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (costTitleTextView == null) {
        break missingId;
      }

      id = R.id.market_price_textView;
      TextView marketPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketPriceTextView == null) {
        break missingId;
      }

      id = R.id.market_price_title_textView;
      TextView marketPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.market_type_textView;
      TextView marketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketTypeTextView == null) {
        break missingId;
      }

      id = R.id.market_type_title_textView;
      TextView marketTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.market_value_textView;
      TextView marketValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketValueTextView == null) {
        break missingId;
      }

      id = R.id.market_value_title_textView;
      TextView marketValueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketValueTitleTextView == null) {
        break missingId;
      }

      id = R.id.profit_rate_textView;
      TextView profitRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitRateTextView == null) {
        break missingId;
      }

      id = R.id.profit_rate_title_textView;
      TextView profitRateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitRateTitleTextView == null) {
        break missingId;
      }

      id = R.id.profit_textView;
      TextView profitTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitTextView == null) {
        break missingId;
      }

      id = R.id.profit_title_textView;
      TextView profitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitTitleTextView == null) {
        break missingId;
      }

      id = R.id.sold_today_linearLayout;
      LinearLayout soldTodayLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldTodayLinearLayout == null) {
        break missingId;
      }

      id = R.id.sold_today_textView;
      TextView soldTodayTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldTodayTextView == null) {
        break missingId;
      }

      id = R.id.stock_id_textView;
      TextView stockIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.yesterday_share_linearLayout;
      LinearLayout yesterdayShareLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayShareLinearLayout == null) {
        break missingId;
      }

      id = R.id.yesterday_share_textView;
      TextView yesterdayShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayShareTextView == null) {
        break missingId;
      }

      // Reached only when all 30 locals are non-null. The argument order must match the
      // constructor's parameter list exactly, because many arguments share the TextView type and a
      // swap would compile but bind the wrong view.
      return new PocketDialogFragmentInventoryBinding((FrameLayout) rootView, askingLinearLayout,
          askingTextView, avgPriceTextView, avgPriceTitleTextView, balanceTextView,
          balanceTitleTextView, biddingLinearLayout, biddingTextView, boughtTodayLinearLayout,
          boughtTodayTextView, closeMaterialBtn, containerLinearLayout, costTextview,
          costTitleTextView, marketPriceTextView, marketPriceTitleTextView, marketTypeTextView,
          marketTypeTitleTextView, marketValueTextView, marketValueTitleTextView, profitRateTextView,
          profitRateTitleTextView, profitTextView, profitTitleTextView, soldTodayLinearLayout,
          soldTodayTextView, stockIdTextView, stockNameTextView, yesterdayShareLinearLayout,
          yesterdayShareTextView);
    }
    // id still holds the resource id of the failed lookup. getResourceName turns it into the full
    // package:type/entry name, so the message reads like "Missing required view with ID:
    // <package>:id/asking_textView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind, and no partly
    // filled binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
