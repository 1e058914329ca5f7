/*
 * Collects typed references to every required child view of the order_fragment_virtual_trade_order
 * layout, so callers can reach each view through a final field instead of repeated id lookups. The
 * two inflate methods turn the layout into a view tree and then pass its root to bind. bind looks
 * up each child by id and calls the private constructor only when all of them are present. If any
 * lookup returns null, bind throws a NullPointerException naming the first missing id. The root of
 * the tree must be a ConstraintLayout, because bind casts it both for the private root field and
 * for the public rootConstraintLayout field.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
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
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private. Every field is final and assigned once, so a binding keeps pointing at the same view
 * objects for its whole life. Keep the binding no longer than the views it refers to.
 */
public final class OrderFragmentVirtualTradeOrderBinding implements ViewBinding {
  /**
   * This is the same object as rootConstraintLayout, since bind passes the cast root into both
   * parameters. It is private and reached through getRoot, which satisfies ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton boradLotRadioButton;

  @NonNull
  public final TextView buyInTextView;

  @NonNull
  public final TextView commodityIdTextView;

  @NonNull
  public final TextView commodityMarkTextView;

  @NonNull
  public final TextView commodityNameTextView;

  @NonNull
  public final TextView delimiter1TextView;

  @NonNull
  public final TextView delimiter2TextView;

  @NonNull
  public final ConstraintLayout disposalStockConstraintLayout;

  @NonNull
  public final ImageView disposalStockImageView;

  @NonNull
  public final TextView disposalStockTextView;

  @NonNull
  public final ConstraintLayout emptyCommodityConstraintLayout;

  /**
   * ImageFilterView comes from the constraintlayout utils widgets and is an ImageView subclass, so
   * the usual image calls work on it. The binding does not configure it.
   */
  @NonNull
  public final ImageFilterView emptyCommoditySearchBackgroundImageFilterView;

  /**
   * Guideline views come from ConstraintLayout and act only as positioning anchors for
   * constraints. They are held here like any other id-bearing child, and bind requires each one to
   * exist.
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

  /**
   * The fields follow the text order of their names, so guideline2, guideline3 and guideline4 come
   * after guideline19. The same order is used in the constructor and in bind, so keep all three in
   * step when adding a field.
   */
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

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView3;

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

  /**
   * The tab bar and the pager are held side by side, but the binding links no tabs to pages and
   * sets no adapter. It only stores the two references.
   */
  @NonNull
  public final ViewPager2 informationViewPager;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The field type is the project's own NestedScrollableHost class. bind looks the view up under
   * this type, so the view with id nsh_viewpager_container must be an instance of it.
   */
  @NonNull
  public final NestedScrollableHost nshViewpagerContainer;

  @NonNull
  public final TextView orderMarketTypeTextView;

  /**
   * AppCompatEditText holds editable text. Reading getText() returns the live Editable that the
   * user is typing into, not a fixed copy of the value.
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

  /**
   * This is the second editable field, next to orderPriceEditText. Both are typed as
   * AppCompatEditText, so the layout must declare views of that class or a subclass for these ids.
   */
  @NonNull
  public final AppCompatEditText orderVolumeEditText;

  @NonNull
  public final ConstraintLayout priceConstraintLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout quotaConstraintLayout;

  /**
   * This is not found by id. bind casts the root itself and stores it here, so it is always the
   * same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageFilterView searchBackgroundImageFilterView;

  @NonNull
  public final TextView sellOutTextView;

  @NonNull
  public final RadioGroup shareOptionRadioGroup;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCommodityQuota;

  @NonNull
  public final TextView tvEstimateAmount;

  @NonNull
  public final TextView unitBoardLotTextView;

  @NonNull
  public final TextView unitPriceTextView;

  @NonNull
  public final TextView upAndDownPriceTextView;

  @NonNull
  public final ConstraintLayout validCommodityConstraintLayout;

  /**
   * The field is typed only as View, so any widget class with id view meets the lookup. Only
   * methods of View can be used through this field without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView volumeTextView;

  @NonNull
  public final TextView volumeValueTextView;

  @NonNull
  public final TextView xmlColEstimateAmount;

  @NonNull
  public final ConstraintLayout xmlContainerBottomWidget;

  /**
   * The constructor is private and takes its arguments by position. Many of them share a type
   * (TextView, Guideline, ConstraintLayout), so swapping two arguments in the bind call would
   * still compile and silently point fields at the wrong views. Keep the parameter list in the
   * same order as the argument list at the end of bind.
   */
  private OrderFragmentVirtualTradeOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton boradLotRadioButton, @NonNull TextView buyInTextView,
      @NonNull TextView commodityIdTextView, @NonNull TextView commodityMarkTextView,
      @NonNull TextView commodityNameTextView, @NonNull TextView delimiter1TextView,
      @NonNull TextView delimiter2TextView,
      @NonNull ConstraintLayout disposalStockConstraintLayout,
      @NonNull ImageView disposalStockImageView, @NonNull TextView disposalStockTextView,
      @NonNull ConstraintLayout emptyCommodityConstraintLayout,
      @NonNull ImageFilterView emptyCommoditySearchBackgroundImageFilterView,
      @NonNull Guideline guideline10, @NonNull Guideline guideline11, @NonNull Guideline guideline12,
      @NonNull Guideline guideline13, @NonNull Guideline guideline14, @NonNull Guideline guideline15,
      @NonNull Guideline guideline16, @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline19, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull ImageView imageView, @NonNull ImageView imageView3,
      @NonNull ImageView imgvPriceMinus, @NonNull ImageView imgvPricePlus,
      @NonNull ImageView imgvVolAmountMinus, @NonNull ImageView imgvVolAmountPlus,
      @NonNull TabLayout informationTabLayout, @NonNull ViewPager2 informationViewPager,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NestedScrollableHost nshViewpagerContainer,
      @NonNull TextView orderMarketTypeTextView, @NonNull AppCompatEditText orderPriceEditText,
      @NonNull TextView orderPriceTypeTextView, @NonNull ImageView orderStrategyInfoImageView,
      @NonNull TextView orderTradeTypeTextView, @NonNull TextView orderTypeTextView,
      @NonNull AppCompatEditText orderVolumeEditText,
      @NonNull ConstraintLayout priceConstraintLayout, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout quotaConstraintLayout,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull ImageFilterView searchBackgroundImageFilterView, @NonNull TextView sellOutTextView,
      @NonNull RadioGroup shareOptionRadioGroup, @NonNull TextView textView2,
      @NonNull TextView tvCommodityQuota, @NonNull TextView tvEstimateAmount,
      @NonNull TextView unitBoardLotTextView, @NonNull TextView unitPriceTextView,
      @NonNull TextView upAndDownPriceTextView,
      @NonNull ConstraintLayout validCommodityConstraintLayout, @NonNull View view,
      @NonNull View view2, @NonNull TextView volumeTextView,
      @NonNull TextView volumeValueTextView, @NonNull TextView xmlColEstimateAmount,
      @NonNull ConstraintLayout xmlContainerBottomWidget) {
    // The root view is stored first. The assignments below copy each parameter into the field of
    // the same name, one for one.
    this.rootView = rootView;
    this.boradLotRadioButton = boradLotRadioButton;
    this.buyInTextView = buyInTextView;
    this.commodityIdTextView = commodityIdTextView;
    this.commodityMarkTextView = commodityMarkTextView;
    this.commodityNameTextView = commodityNameTextView;
    this.delimiter1TextView = delimiter1TextView;
    this.delimiter2TextView = delimiter2TextView;
    this.disposalStockConstraintLayout = disposalStockConstraintLayout;
    this.disposalStockImageView = disposalStockImageView;
    this.disposalStockTextView = disposalStockTextView;
    this.emptyCommodityConstraintLayout = emptyCommodityConstraintLayout;
    this.emptyCommoditySearchBackgroundImageFilterView = emptyCommoditySearchBackgroundImageFilterView;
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
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.imgvPriceMinus = imgvPriceMinus;
    this.imgvPricePlus = imgvPricePlus;
    this.imgvVolAmountMinus = imgvVolAmountMinus;
    this.imgvVolAmountPlus = imgvVolAmountPlus;
    this.informationTabLayout = informationTabLayout;
    this.informationViewPager = informationViewPager;
    this.nestedScrollView = nestedScrollView;
    this.nshViewpagerContainer = nshViewpagerContainer;
    this.orderMarketTypeTextView = orderMarketTypeTextView;
    this.orderPriceEditText = orderPriceEditText;
    this.orderPriceTypeTextView = orderPriceTypeTextView;
    this.orderStrategyInfoImageView = orderStrategyInfoImageView;
    this.orderTradeTypeTextView = orderTradeTypeTextView;
    this.orderTypeTextView = orderTypeTextView;
    this.orderVolumeEditText = orderVolumeEditText;
    this.priceConstraintLayout = priceConstraintLayout;
    this.priceTextView = priceTextView;
    this.quotaConstraintLayout = quotaConstraintLayout;
    this.rootConstraintLayout = rootConstraintLayout;
    this.searchBackgroundImageFilterView = searchBackgroundImageFilterView;
    this.sellOutTextView = sellOutTextView;
    this.shareOptionRadioGroup = shareOptionRadioGroup;
    this.textView2 = textView2;
    this.tvCommodityQuota = tvCommodityQuota;
    this.tvEstimateAmount = tvEstimateAmount;
    this.unitBoardLotTextView = unitBoardLotTextView;
    this.unitPriceTextView = unitPriceTextView;
    this.upAndDownPriceTextView = upAndDownPriceTextView;
    this.validCommodityConstraintLayout = validCommodityConstraintLayout;
    this.view = view;
    this.view2 = view2;
    this.volumeTextView = volumeTextView;
    this.volumeValueTextView = volumeValueTextView;
    this.xmlColEstimateAmount = xmlColEstimateAmount;
    this.xmlContainerBottomWidget = xmlContainerBottomWidget;
  }

  /**
   * The override narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This version passes a null parent and attachToParent false. The root is therefore inflated
   * with no parent, and LayoutInflater then ignores the layout_ attributes on the root element,
   * because no parent LayoutParams exist to build from them.
   */
  @NonNull
  public static OrderFragmentVirtualTradeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it lets LayoutInflater build the root's LayoutParams from the parent's
   * type, even when attachToParent is false. When attachToParent is true, the root is added to the
   * parent before binding.
   */
  @NonNull
  public static OrderFragmentVirtualTradeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, even when attachToParent is true. It returns
    // the inflated root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.order_fragment_virtual_trade_order, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. This happens before bind, so a bind
      // failure leaves the view already attached.
      parent.addView(root);
    }
    // Binding after inflation means a layout missing any required id fails here with bind's
    // exception, not later when a field is used.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate, such as the view handed to a
   * fragment. The root passed in must be a ConstraintLayout whose tree holds every id checked
   * below.
   */
  @NonNull
  public static OrderFragmentVirtualTradeOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The block's only normal exit is the return at its end. Every break jumps past that return to
    // the error code after the block. For example, if order_price_editText is absent, the lookups
    // before it succeed, id is set to R.id.order_price_editText, and the break sends control
    // straight to the exception with that id.
    missingId: {
      id = R.id.borad_lot_radioButton;
      // findChildViewById is generic, so the result is cast to the declared local type. If the
      // view with this id has an unrelated class, the failure is a ClassCastException at this
      // assignment rather than the missing-view exception. The search covers the views under
      // rootView.
      RadioButton boradLotRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (boradLotRadioButton == null) {
        break missingId;
      }

      id = R.id.buy_in_textView;
      TextView buyInTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyInTextView == null) {
        break missingId;
      }

      id = R.id.commodity_id_textView;
      TextView commodityIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (commodityIdTextView == null) {
        break missingId;
      }

      id = R.id.commodity_mark_textView;
      TextView commodityMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (commodityMarkTextView == null) {
        break missingId;
      }

      id = R.id.commodity_name_textView;
      TextView commodityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (commodityNameTextView == null) {
        break missingId;
      }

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

      id = R.id.disposal_stock_constraintLayout;
      ConstraintLayout disposalStockConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (disposalStockConstraintLayout == null) {
        break missingId;
      }

      id = R.id.disposal_stock_imageView;
      ImageView disposalStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (disposalStockImageView == null) {
        break missingId;
      }

      id = R.id.disposal_stock_textView;
      TextView disposalStockTextView = ViewBindings.findChildViewById(rootView, id);
      if (disposalStockTextView == null) {
        break missingId;
      }

      id = R.id.empty_commodity_constraintLayout;
      ConstraintLayout emptyCommodityConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCommodityConstraintLayout == null) {
        break missingId;
      }

      id = R.id.empty_commodity_search_background_imageFilterView;
      ImageFilterView emptyCommoditySearchBackgroundImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCommoditySearchBackgroundImageFilterView == null) {
        break missingId;
      }

      // The guidelines are checked in the same text order as the fields, so guideline10 is tried
      // before guideline2. When several are missing, the first in this order is the one reported.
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

      // Both ImageView lookups below share the generic type; any ImageView subclass under these
      // ids, such as an AppCompat one, also passes.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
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

      // ViewPager2 must be declared with exactly this id. Checking for it here means later code
      // can set an adapter on the field without guarding against absence.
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

      // The lookup type is the project class, so a plain FrameLayout or other container under this
      // id would fail the cast here.
      id = R.id.nsh_viewpager_container;
      NestedScrollableHost nshViewpagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nshViewpagerContainer == null) {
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

      id = R.id.price_constraintLayout;
      ConstraintLayout priceConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceConstraintLayout == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.quota_constraintLayout;
      ConstraintLayout quotaConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (quotaConstraintLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for, so there is no null check here. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException. Because this comes after the lookups
      // above, a missing id among them is reported first.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // The lookups from here on continue in field order. The cast root above plays no part in
      // them; each still searches under rootView.
      id = R.id.search_background_imageFilterView;
      ImageFilterView searchBackgroundImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchBackgroundImageFilterView == null) {
        break missingId;
      }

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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_commodity_quota;
      TextView tvCommodityQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvCommodityQuota == null) {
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

      id = R.id.up_and_down_price_textView;
      TextView upAndDownPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (upAndDownPriceTextView == null) {
        break missingId;
      }

      id = R.id.valid_commodity_constraintLayout;
      ConstraintLayout validCommodityConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (validCommodityConstraintLayout == null) {
        break missingId;
      }

      // Any View satisfies this lookup, so only the absence of the id can fail it, never the class
      // of the view.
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

      id = R.id.volume_textView;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      id = R.id.volume_value_textView;
      TextView volumeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeValueTextView == null) {
        break missingId;
      }

      id = R.id.xml_col_estimate_amount;
      TextView xmlColEstimateAmount = ViewBindings.findChildViewById(rootView, id);
      if (xmlColEstimateAmount == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every id in the block
      // was found with a compatible type.
      id = R.id.xml_container_bottom_widget;
      ConstraintLayout xmlContainerBottomWidget = ViewBindings.findChildViewById(rootView, id);
      if (xmlContainerBottomWidget == null) {
        break missingId;
      }

      // The cast mirrors the one at rootConstraintLayout, so both the private root and the public
      // field receive the same object. The argument order must match the constructor's parameter
      // order exactly.
      return new OrderFragmentVirtualTradeOrderBinding((ConstraintLayout) rootView,
          boradLotRadioButton, buyInTextView, commodityIdTextView, commodityMarkTextView,
          commodityNameTextView, delimiter1TextView, delimiter2TextView,
          disposalStockConstraintLayout, disposalStockImageView, disposalStockTextView,
          emptyCommodityConstraintLayout, emptyCommoditySearchBackgroundImageFilterView,
          guideline10, guideline11, guideline12, guideline13, guideline14, guideline15,
          guideline16, guideline17, guideline18, guideline19, guideline2, guideline3, guideline4,
          guideline8, guideline9, imageView, imageView3, imgvPriceMinus, imgvPricePlus,
          imgvVolAmountMinus, imgvVolAmountPlus, informationTabLayout, informationViewPager,
          nestedScrollView, nshViewpagerContainer, orderMarketTypeTextView, orderPriceEditText,
          orderPriceTypeTextView, orderStrategyInfoImageView, orderTradeTypeTextView,
          orderTypeTextView, orderVolumeEditText, priceConstraintLayout, priceTextView,
          quotaConstraintLayout, rootConstraintLayout, searchBackgroundImageFilterView,
          sellOutTextView, shareOptionRadioGroup, textView2, tvCommodityQuota, tvEstimateAmount,
          unitBoardLotTextView, unitPriceTextView, upAndDownPriceTextView,
          validCommodityConstraintLayout, view, view2, volumeTextView, volumeValueTextView,
          xmlColEstimateAmount, xmlContainerBottomWidget);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, for
    // example "<package>:id/order_price_editText". This makes the exception name the view rather
    // than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a binding
    // with missing fields. The message carries the resolved name, and one failed lookup ends bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
