/*
 * Binds the community_fragment_label_stock layout, whose root is a LinearLayout holding a toolbar,
 * an edit text and a recycler view. inflate produces the view tree and hands it to bind. bind
 * resolves each child by id in that order and either returns a binding with all three set or
 * throws for the first id it cannot resolve.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_fragment_label_stock. bind throws rather than return a binding with a missing view.
 */
public final class CommunityFragmentLabelStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar labelStockSearchToolbar;

  @NonNull
  public final EditText labelStockSearchEditText;

  @NonNull
  public final RecyclerView labelStockSearchRecyclerView;

  private CommunityFragmentLabelStockBinding(@NonNull LinearLayout rootView, @NonNull Toolbar labelStockSearchToolbar, @NonNull EditText labelStockSearchEditText, @NonNull RecyclerView labelStockSearchRecyclerView) {
    this.rootView = rootView;
    this.labelStockSearchToolbar = labelStockSearchToolbar;
    this.labelStockSearchEditText = labelStockSearchEditText;
    this.labelStockSearchRecyclerView = labelStockSearchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached by the addView call
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_fragment_label_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. For
    // example, a layout lacking labelStockSearchEditText passes the toolbar check and breaks at
    // the second check, so the message below names labelStockSearchEditText.
    missingId: {
      id = R.id.labelStockSearchToolbar;
      Toolbar labelStockSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (labelStockSearchToolbar == null) {
        break missingId;
      }

      id = R.id.labelStockSearchEditText;
      EditText labelStockSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (labelStockSearchEditText == null) {
        break missingId;
      }

      id = R.id.labelStockSearchRecyclerView;
      RecyclerView labelStockSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (labelStockSearchRecyclerView == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view exception.
      return new CommunityFragmentLabelStockBinding((LinearLayout) rootView, labelStockSearchToolbar, labelStockSearchEditText, labelStockSearchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
