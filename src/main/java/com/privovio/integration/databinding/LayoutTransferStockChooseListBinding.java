/*
 * Binds the list layout for choosing where a stock moves: a LinearLayout root holding a single
 * RecyclerView. bind checks that one id and either wraps root and list together or throws, and
 * both inflate overloads end in bind.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_transfer_stock_choose_list: the groups a stock can move to.
 */
public final class LayoutTransferStockChooseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView transferStockChooseRecyclerView;

  private LayoutTransferStockChooseListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView transferStockChooseRecyclerView) {
    this.rootView = rootView;
    this.transferStockChooseRecyclerView = transferStockChooseRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false then calling addView keeps the parent's layout params on the
    // root; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.layout_transfer_stock_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to the throw is a missing RecyclerView id.
    missingId: {
      id = R.id.transferStockChoose_recyclerView;
      RecyclerView transferStockChooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transferStockChooseRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class fails here.
      return new LayoutTransferStockChooseListBinding((LinearLayout) rootView, transferStockChooseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
