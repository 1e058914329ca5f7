/*
 * Holds direct references to the views of the pocket regular-order layout, so callers reach each
 * widget through a field rather than repeated id lookups. Either inflate overload turns the layout
 * resource into a view tree and hands its root to bind. bind looks up each required child by id in
 * a fixed order and passes all of them to the private constructor. Because bind is the only way to
 * get an instance, every field is assigned once and each looked-up field is non-null. When a
 * required child is absent, bind stops at the first one in its sequence and throws with that id's
 * resource name, rather than returning a partial binding.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.publicfeature.order.R;
import com.privovio.publicfeature.order.feature.custom.viewpager.NestedScrollableHost;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root through
 * getRoot. The widget fields are public and final, so callers use them directly but cannot replace
 * them.
 */
public final class OrderFragmentPocketRegularOrderBinding implements ViewBinding {
  /**
   * Same object as rootConstraintLayout, because bind passes the root view for both, cast to
   * ConstraintLayout each time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up separately, like oddLotRadioButton, even though shareOptionRadioGroup is bound as
   * well. The binding itself sets up no grouping or checked state between these views.
   */
  @NonNull
  public final RadioButton boradLotRadioButton;

  @NonNull
  public final TextView buyInTextView;

  @NonNull
  public final ImageView closeCredittradeNotifyImageView;

  @NonNull
  public final ImageView closeDaytradeNotifyImageView;

  /**
   * The credit-trade and day-trade notices are each bound as a container, a text view and a close
   * image in separate fields. The binding sets no visibility or listeners on any of them.
   */
  @NonNull
  public final ConstraintLayout credittradeNotifyContainerConstraintLayout;

  @NonNull
  public final TextView credittradeNotifyTextView;

  @NonNull
  public final ConstraintLayout daytradeNotifyContainerConstraintLayout;

  @NonNull
  public final TextView daytradeNotifyTextView;

  @NonNull
  public final TextView environmentTextView;

  /**
   * Every guideline field is checked in bind like any widget. Removing one from the layout makes
   * bind throw unless the field, its lookup and its constructor parameter are removed too.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  /**
   * Price and volume each have a minus and a plus image bound as plain ImageViews. The binding
   * attaches no click handling, so any stepping behaviour comes from the caller.
   */
  @NonNull
  public final ImageView imgvPriceMinus;

  @NonNull
  public final ImageView imgvPricePlus;

  @NonNull
  public final ImageView imgvVolAmountMinus;

  @NonNull
  public final ImageView imgvVolAmountPlus;

  @NonNull
  public final TabLayout informationTabLayout;

  @NonNull
  public final ViewPager2 informationViewPager;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Declared as NestedScrollableHost, so the view under this id must be that class or a subclass.
   * A different class under the id makes bind throw ClassCastException at this lookup.
   */
  @NonNull
  public final NestedScrollableHost nshViewpagerContainer;

  @NonNull
  public final RadioButton oddLotRadioButton;

  @NonNull
  public final TextView orderMarketTypeTextView;

  /**
   * Typed as AppCompatEditText, so the layout must use that class or a subclass under this id for
   * bind to succeed. The same holds for orderVolumeEditText.
   */
  @NonNull
  public final AppCompatEditText orderPriceEditText;

  @NonNull
  public final TextView orderPriceTypeTextView;

  @NonNull
  public final ImageView orderStrategyInfoImageView;

  @NonNull
  public final TextView orderTradeTypeTextView;

  @NonNull
  public final TextView orderTypeTextView;

  @NonNull
  public final AppCompatEditText orderVolumeEditText;

  /**
   * Both ComposeViews are only located here and given no content. They draw nothing until a caller
   * sets their content.
   */
  @NonNull
  public final ComposeView pocketAfterSettlementBalanceComposeView;

  @NonNull
  public final ComposeView pocketRegularOrderComposeView;

  /**
   * Not found by id: it is the root view itself cast to ConstraintLayout, because the child lookup
   * never matches the root.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView sellOutTextView;

  @NonNull
  public final RadioGroup shareOptionRadioGroup;

  @NonNull
  public final TextView tvEstimateAmount;

  @NonNull
  public final TextView unitBoardLotTextView;

  @NonNull
  public final TextView unitPriceTextView;

  /**
   * Typed as plain View, so any widget class under these ids satisfies bind. Callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout xmlContainerBottomWidget;

  /**
   * Private, so bind is the only caller. The parameter order must match bind's argument list
   * exactly: many parameters share a type, so swapping two of them would still compile but attach
   * fields to the wrong views.
   */
  private OrderFragmentPocketRegularOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton boradLotRadioButton, @NonNull TextView buyInTextView,
      @NonNull ImageView closeCredittradeNotifyImageView,
      @NonNull ImageView closeDaytradeNotifyImageView,
      @NonNull ConstraintLayout credittradeNotifyContainerConstraintLayout,
      @NonNull TextView credittradeNotifyTextView,
      @NonNull ConstraintLayout daytradeNotifyContainerConstraintLayout,
      @NonNull TextView daytradeNotifyTextView, @NonNull TextView environmentTextView,
      @NonNull Guideline guideline10, @NonNull Guideline guideline11, @NonNull Guideline guideline12,
      @NonNull Guideline guideline13, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline19, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline8,
      @NonNull Guideline guideline9, @NonNull ImageView imgvPriceMinus,
      @NonNull ImageView imgvPricePlus, @NonNull ImageView imgvVolAmountMinus,
      @NonNull ImageView imgvVolAmountPlus, @NonNull TabLayout informationTabLayout,
      @NonNull ViewPager2 informationViewPager, @NonNull NestedScrollView nestedScrollView,
      @NonNull NestedScrollableHost nshViewpagerContainer, @NonNull RadioButton oddLotRadioButton,
      @NonNull TextView orderMarketTypeTextView,
      @NonNull AppCompatEditText orderPriceEditText, @NonNull TextView orderPriceTypeTextView,
      @NonNull ImageView orderStrategyInfoImageView, @NonNull TextView orderTradeTypeTextView,
      @NonNull TextView orderTypeTextView, @NonNull AppCompatEditText orderVolumeEditText,
      @NonNull ComposeView pocketAfterSettlementBalanceComposeView,
      @NonNull ComposeView pocketRegularOrderComposeView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView sellOutTextView,
      @NonNull RadioGroup shareOptionRadioGroup, @NonNull TextView tvEstimateAmount,
      @NonNull TextView unitBoardLotTextView, @NonNull TextView unitPriceTextView, @NonNull View view,
      @NonNull View view2, @NonNull ConstraintLayout xmlContainerBottomWidget) {
    // Plain field copies with no checks. Non-null values depend on bind, and no view state such as
    // text or listeners is changed here.
    this.rootView = rootView;
    this.boradLotRadioButton = boradLotRadioButton;
    this.buyInTextView = buyInTextView;
    this.closeCredittradeNotifyImageView = closeCredittradeNotifyImageView;
    this.closeDaytradeNotifyImageView = closeDaytradeNotifyImageView;
    this.credittradeNotifyContainerConstraintLayout = credittradeNotifyContainerConstraintLayout;
    this.credittradeNotifyTextView = credittradeNotifyTextView;
    this.daytradeNotifyContainerConstraintLayout = daytradeNotifyContainerConstraintLayout;
    this.daytradeNotifyTextView = daytradeNotifyTextView;
    this.environmentTextView = environmentTextView;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline19 = guideline19;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.imgvPriceMinus = imgvPriceMinus;
    this.imgvPricePlus = imgvPricePlus;
    this.imgvVolAmountMinus = imgvVolAmountMinus;
    this.imgvVolAmountPlus = imgvVolAmountPlus;
    this.informationTabLayout = informationTabLayout;
    this.informationViewPager = informationViewPager;
    this.nestedScrollView = nestedScrollView;
    this.nshViewpagerContainer = nshViewpagerContainer;
    this.oddLotRadioButton = oddLotRadioButton;
    this.orderMarketTypeTextView = orderMarketTypeTextView;
    this.orderPriceEditText = orderPriceEditText;
    this.orderPriceTypeTextView = orderPriceTypeTextView;
    this.orderStrategyInfoImageView = orderStrategyInfoImageView;
    this.orderTradeTypeTextView = orderTradeTypeTextView;
    this.orderTypeTextView = orderTypeTextView;
    this.orderVolumeEditText = orderVolumeEditText;
    this.pocketAfterSettlementBalanceComposeView = pocketAfterSettlementBalanceComposeView;
    this.pocketRegularOrderComposeView = pocketRegularOrderComposeView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.sellOutTextView = sellOutTextView;
    this.shareOptionRadioGroup = shareOptionRadioGroup;
    this.tvEstimateAmount = tvEstimateAmount;
    this.unitBoardLotTextView = unitBoardLotTextView;
    this.unitPriceTextView = unitPriceTextView;
    this.view = view;
    this.view2 = view2;
    this.xmlContainerBottomWidget = xmlContainerBottomWidget;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and false. The root gets no layout params
   * from a parent and is attached nowhere, so the caller must add it to a hierarchy.
   */
  @NonNull
  public static OrderFragmentPocketRegularOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentPocketRegularOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build layout params that suit it. Attaching is
    // always false here and done by hand below, so the value returned is the inflated layout root,
    // not the parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.order_fragment_pocket_regular_order, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose root is a ConstraintLayout and whose descendants carry every required
   * id, including a tree inflated elsewhere.
   */
  @NonNull
  public static OrderFragmentPocketRegularOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Labelled block with a single success exit, the return at its end. Every failed lookup breaks
    // out to the code after the block, which always throws.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was just not
      // found. For example, if buy_in_textView is missing, id holds that id when control reaches
      // the throw.
      id = R.id.borad_lot_radioButton;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the local's declared type, so a view with this id of another
      // class throws ClassCastException instead of reaching the missing-id path.
      RadioButton boradLotRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (boradLotRadioButton == null) {
        break missingId;
      }

      id = R.id.buy_in_textView;
      TextView buyInTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyInTextView == null) {
        break missingId;
      }

      id = R.id.close_credittrade_notify_imageView;
      ImageView closeCredittradeNotifyImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeCredittradeNotifyImageView == null) {
        break missingId;
      }

      id = R.id.close_daytrade_notify_imageView;
      ImageView closeDaytradeNotifyImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeDaytradeNotifyImageView == null) {
        break missingId;
      }

      id = R.id.credittrade_notify_container_constraintLayout;
      ConstraintLayout credittradeNotifyContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (credittradeNotifyContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.credittrade_notify_textView;
      TextView credittradeNotifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (credittradeNotifyTextView == null) {
        break missingId;
      }

      id = R.id.daytrade_notify_container_constraintLayout;
      ConstraintLayout daytradeNotifyContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (daytradeNotifyContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.daytrade_notify_textView;
      TextView daytradeNotifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (daytradeNotifyTextView == null) {
        break missingId;
      }

      id = R.id.environment_textView;
      TextView environmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (environmentTextView == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imgv_price_minus;
      ImageView imgvPriceMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgvPriceMinus == null) {
        break missingId;
      }

      id = R.id.imgv_price_plus;
      ImageView imgvPricePlus = ViewBindings.findChildViewById(rootView, id);
      if (imgvPricePlus == null) {
        break missingId;
      }

      id = R.id.imgv_vol_amount_minus;
      ImageView imgvVolAmountMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgvVolAmountMinus == null) {
        break missingId;
      }

      id = R.id.imgv_vol_amount_plus;
      ImageView imgvVolAmountPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgvVolAmountPlus == null) {
        break missingId;
      }

      id = R.id.information_tabLayout;
      TabLayout informationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationTabLayout == null) {
        break missingId;
      }

      id = R.id.information_viewPager;
      ViewPager2 informationViewPager = ViewBindings.findChildViewById(rootView, id);
      if (informationViewPager == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nsh_viewpager_container;
      NestedScrollableHost nshViewpagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nshViewpagerContainer == null) {
        break missingId;
      }

      id = R.id.odd_lot_radioButton;
      RadioButton oddLotRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (oddLotRadioButton == null) {
        break missingId;
      }

      id = R.id.order_market_type_textView;
      TextView orderMarketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderMarketTypeTextView == null) {
        break missingId;
      }

      id = R.id.order_price_editText;
      AppCompatEditText orderPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceEditText == null) {
        break missingId;
      }

      id = R.id.order_price_type_textView;
      TextView orderPriceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceTypeTextView == null) {
        break missingId;
      }

      id = R.id.order_strategy_info_imageView;
      ImageView orderStrategyInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderStrategyInfoImageView == null) {
        break missingId;
      }

      id = R.id.order_trade_type_textView;
      TextView orderTradeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTradeTypeTextView == null) {
        break missingId;
      }

      id = R.id.order_type_textView;
      TextView orderTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTextView == null) {
        break missingId;
      }

      id = R.id.order_volume_editText;
      AppCompatEditText orderVolumeEditText = ViewBindings.findChildViewById(rootView, id);
      if (orderVolumeEditText == null) {
        break missingId;
      }

      id = R.id.pocket_after_settlement_balance_composeView;
      ComposeView pocketAfterSettlementBalanceComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pocketAfterSettlementBalanceComposeView == null) {
        break missingId;
      }

      id = R.id.pocket_regular_order_composeView;
      ComposeView pocketRegularOrderComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pocketRegularOrderComposeView == null) {
        break missingId;
      }

      // The root is taken by cast because the child lookup cannot return rootView. A root that is
      // not a ConstraintLayout throws ClassCastException here, but only if every lookup above has
      // succeeded.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.sell_out_textView;
      TextView sellOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellOutTextView == null) {
        break missingId;
      }

      id = R.id.share_option_radioGroup;
      RadioGroup shareOptionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareOptionRadioGroup == null) {
        break missingId;
      }

      id = R.id.tv_estimate_amount;
      TextView tvEstimateAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateAmount == null) {
        break missingId;
      }

      id = R.id.unit_board_lot_textView;
      TextView unitBoardLotTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitBoardLotTextView == null) {
        break missingId;
      }

      id = R.id.unit_price_textView;
      TextView unitPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.xml_container_bottom_widget;
      ConstraintLayout xmlContainerBottomWidget = ViewBindings.findChildViewById(rootView, id);
      if (xmlContainerBottomWidget == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments follow the constructor's parameter
      // order one for one.
      return new OrderFragmentPocketRegularOrderBinding((ConstraintLayout) rootView,
          boradLotRadioButton, buyInTextView, closeCredittradeNotifyImageView,
          closeDaytradeNotifyImageView, credittradeNotifyContainerConstraintLayout,
          credittradeNotifyTextView, daytradeNotifyContainerConstraintLayout,
          daytradeNotifyTextView, environmentTextView, guideline10, guideline11, guideline12,
          guideline13, guideline14, guideline15, guideline16, guideline17, guideline18,
          guideline19, guideline2, guideline3, guideline4, guideline8, guideline9,
          imgvPriceMinus, imgvPricePlus, imgvVolAmountMinus, imgvVolAmountPlus,
          informationTabLayout, informationViewPager, nestedScrollView, nshViewpagerContainer,
          oddLotRadioButton, orderMarketTypeTextView, orderPriceEditText, orderPriceTypeTextView,
          orderStrategyInfoImageView, orderTradeTypeTextView, orderTypeTextView,
          orderVolumeEditText, pocketAfterSettlementBalanceComposeView, pocketRegularOrderComposeView,
          rootConstraintLayout, sellOutTextView, shareOptionRadioGroup, tvEstimateAmount,
          unitBoardLotTextView, unitPriceTextView, view, view2, xmlContainerBottomWidget);
    }
    // getResourceName returns the id in package:type/entry form, so the message names the exact
    // missing entry. It throws Resources.NotFoundException instead if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException, so callers that want to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
