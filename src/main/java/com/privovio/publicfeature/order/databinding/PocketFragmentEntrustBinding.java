/*
 * Binds the pocket_fragment_entrust layout, whose ConstraintLayout root holds two RecyclerViews
 * and one nested ConstraintLayout. inflate creates the tree and passes it to bind. bind looks up
 * these three children in order and throws a NullPointerException naming the first absent id;
 * otherwise it builds the binding with all three set.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

public final class PocketFragmentEntrustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * transactionBuyRecyclerView and transactionSellRecyclerView share a type, so only the argument
   * order in bind decides which view lands in which field. A swap would compile silently.
   */
  @NonNull
  public final RecyclerView transactionBuyRecyclerView;

  @NonNull
  public final ConstraintLayout transactionConstraintLayout;

  @NonNull
  public final RecyclerView transactionSellRecyclerView;

  private PocketFragmentEntrustBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView transactionBuyRecyclerView,
      @NonNull ConstraintLayout transactionConstraintLayout,
      @NonNull RecyclerView transactionSellRecyclerView) {
    this.rootView = rootView;
    this.transactionBuyRecyclerView = transactionBuyRecyclerView;
    this.transactionConstraintLayout = transactionConstraintLayout;
    this.transactionSellRecyclerView = transactionSellRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketFragmentEntrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketFragmentEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.pocket_fragment_entrust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketFragmentEntrustBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.transaction_buy_recyclerView;
      RecyclerView transactionBuyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionBuyRecyclerView == null) {
        break missingId;
      }

      // A nested ConstraintLayout that is distinct from the root. The root is taken from rootView
      // itself and is not looked up.
      id = R.id.transaction_constraintLayout;
      ConstraintLayout transactionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.transaction_sell_recyclerView;
      RecyclerView transactionSellRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionSellRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null. The root is cast to ConstraintLayout,
      // which throws ClassCastException if it is another type.
      return new PocketFragmentEntrustBinding((ConstraintLayout) rootView,
          transactionBuyRecyclerView, transactionConstraintLayout, transactionSellRecyclerView);
    }
    // If, for example, transaction_sell_recyclerView is absent, id still holds that id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
