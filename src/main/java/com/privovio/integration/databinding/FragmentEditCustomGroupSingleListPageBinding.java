/*
 * Binds one page of an editable list: a FrameLayout root holding a RecyclerView and a text view
 * named for the no-stock case. Either inflate overload passes the tree to bind, which finds the
 * list and then the text, and builds the binding only if both are present. Because a FrameLayout
 * stacks its children, the two views can occupy the same area.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of fragment_edit_custom_group_single_list_page: one group's stocks and the empty-list text.
 */
public final class FragmentEditCustomGroupSingleListPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView editStockListRecyclerView;

  /**
   * Bound together with the list every time; this class does not set which of the two is visible.
   */
  @NonNull
  public final TextView noStockEditInformationTextView;

  private FragmentEditCustomGroupSingleListPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView editStockListRecyclerView, @NonNull TextView noStockEditInformationTextView) {
    this.rootView = rootView;
    this.editStockListRecyclerView = editStockListRecyclerView;
    this.noStockEditInformationTextView = noStockEditInformationTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives this layout's FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_single_list_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding bind(@NonNull View rootView) {
    // Records the current lookup. If the list is found but the text is not, id is
    // R.id.noStock_editInformation_textView when the exception is built.
    int id;
    missingId: {
      id = R.id.edit_stockList_recyclerView;
      RecyclerView editStockListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editStockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.noStock_editInformation_textView;
      TextView noStockEditInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (noStockEditInformationTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new FragmentEditCustomGroupSingleListPageBinding((FrameLayout) rootView, editStockListRecyclerView, noStockEditInformationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text carries the resource name from getResourceName for the first view that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
