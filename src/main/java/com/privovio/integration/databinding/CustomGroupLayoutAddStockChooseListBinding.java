/*
 * Binds a LinearLayout whose one required child is a RecyclerView. bind finds it after either
 * inflate overload builds the tree. The binding only hands out the list view and sets neither an
 * adapter nor a layout manager on it.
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
 * Holds the views of custom_group_layout_add_stock_choose_list: the groups a stock can be added to.
 */
public final class CustomGroupLayoutAddStockChooseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the id customGroup_addStockChoose_recyclerView; this field name is its
   * camel-case form.
   */
  @NonNull
  public final RecyclerView customGroupAddStockChooseRecyclerView;

  private CustomGroupLayoutAddStockChooseListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView customGroupAddStockChooseRecyclerView) {
    this.rootView = rootView;
    this.customGroupAddStockChooseRecyclerView = customGroupAddStockChooseRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.custom_group_layout_add_stock_choose_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be R.id.customGroup_addStockChoose_recyclerView when the
    // exception is built.
    int id;
    missingId: {
      id = R.id.customGroup_addStockChoose_recyclerView;
      RecyclerView customGroupAddStockChooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAddStockChooseRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomGroupLayoutAddStockChooseListBinding((LinearLayout) rootView, customGroupAddStockChooseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
