/*
 * Connects the views of the pocket_dialog_delegate_confirm layout to typed, non-null fields, so
 * callers can fill in the dialog without repeated id lookups. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds all sixteen child views by id and passes them to
 * the private constructor, and it can also be called alone on a tree inflated elsewhere. The
 * fields are final and set once, so a binding always points at the same view objects. A layout
 * that lacks any listed id makes bind throw instead of returning a partial binding.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances exist only through inflate or bind because the constructor is private, and the object
 * holds no state beyond the view references.
 */
public final class PocketDialogDelegateConfirmBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, which casts it to FrameLayout, so a tree with another root
   * type fails with ClassCastException at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Layout helpers such as this barrier and the two guidelines are required like any other view,
   * so removing one from the layout also makes bind throw.
   */
  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView commodityTextView;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final AppCompatTextView estimateAmountTextView;

  @NonNull
  public final AppCompatTextView executionTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ConstraintLayout loadingLayout;

  /**
   * The buttons are only referenced here and no listener is set by this class, so click handling
   * belongs to whoever holds the binding.
   */
  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatTextView priceTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView tradeTypeTextView;

  @NonNull
  public final AppCompatTextView volumeTextView;

  /**
   * Stores each reference unchanged; bind is the only caller and has already checked every
   * argument for null.
   */
  private PocketDialogDelegateConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrier4, @NonNull MaterialCardView cardView,
      @NonNull AppCompatTextView commodityTextView,
      @NonNull ConstraintLayout containerConstraintLayout,
      @NonNull AppCompatTextView estimateAmountTextView,
      @NonNull AppCompatTextView executionTextView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline7, @NonNull View headerDividerView,
      @NonNull ConstraintLayout loadingLayout, @NonNull MaterialButton negativeButton,
      @NonNull MaterialButton positiveButton, @NonNull AppCompatTextView priceTextView,
      @NonNull AppCompatTextView titleTextView, @NonNull AppCompatTextView tradeTypeTextView,
      @NonNull AppCompatTextView volumeTextView) {
    this.rootView = rootView;
    this.barrier4 = barrier4;
    this.cardView = cardView;
    this.commodityTextView = commodityTextView;
    this.containerConstraintLayout = containerConstraintLayout;
    this.estimateAmountTextView = estimateAmountTextView;
    this.executionTextView = executionTextView;
    this.guideline1 = guideline1;
    this.guideline7 = guideline7;
    this.headerDividerView = headerDividerView;
    this.loadingLayout = loadingLayout;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
    this.tradeTypeTextView = tradeTypeTextView;
    this.volumeTextView = volumeTextView;
  }

  /**
   * Returns the same FrameLayout on every call, the one bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied until the caller
   * adds it to a container.
   */
  @NonNull
  public static PocketDialogDelegateConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketDialogDelegateConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.pocket_dialog_delegate_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Attaching happens before binding, so the view is already inside parent if bind then throws.
    return bind(root);
  }

  /**
   * Each call builds a new binding, so two calls on the same root give distinct objects that refer
   * to the same views.
   */
  @NonNull
  public static PocketDialogDelegateConfirmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first null ends the search, so if both
      // barrier4 and volume_textView are absent, only barrier4 is named in the error.
      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.commodity_textView;
      AppCompatTextView commodityTextView = ViewBindings.findChildViewById(rootView, id);
      if (commodityTextView == null) {
        break missingId;
      }

      id = R.id.container_constraintLayout;
      ConstraintLayout containerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.estimate_amount_textView;
      AppCompatTextView estimateAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (estimateAmountTextView == null) {
        break missingId;
      }

      id = R.id.execution_textView;
      AppCompatTextView executionTextView = ViewBindings.findChildViewById(rootView, id);
      if (executionTextView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.header_divider_view;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.price_textView;
      AppCompatTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.trade_type_textView;
      AppCompatTextView tradeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradeTypeTextView == null) {
        break missingId;
      }

      id = R.id.volume_textView;
      AppCompatTextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view, so the constructor never receives
      // null.
      return new PocketDialogDelegateConfirmBinding((FrameLayout) rootView, barrier4, cardView,
          commodityTextView, containerConstraintLayout, estimateAmountTextView, executionTextView,
          guideline1, guideline7, headerDividerView, loadingLayout, negativeButton, positiveButton,
          priceTextView, titleTextView, tradeTypeTextView, volumeTextView);
    }
    // id still holds the last value assigned before the break, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent R.id.cardView gives a message ending in id/cardView; no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
