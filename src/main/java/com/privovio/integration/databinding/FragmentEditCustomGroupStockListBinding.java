/*
 * Wraps one inflated edit-stock-list screen and exposes its tab strip, pager, add button and error
 * panel as typed fields. There are two routes in: inflate the layout through one of the two
 * inflate methods, or pass an already inflated root to bind. Both routes end in bind, which looks
 * up each child by id and builds an instance only when every one is found. All fields are final
 * and are set once in the private constructor, so a binding keeps referring to the views of the
 * tree it was built from.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.privovio.integration.R;

/**
 * Holds the views of fragment_edit_custom_group_stock_list: a tab and page per group, the add-stock button and the error view.
 */
public final class FragmentEditCustomGroupStockListBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout editStockListTabLayout;

  @NonNull
  public final ViewPager editStockListViewPager;

  @NonNull
  public final Button addStockButton;

  @NonNull
  public final ConstraintLayout apiErrorResponseConstrainLayout;

  @NonNull
  public final ImageView apiErrorResponseImageView;

  @NonNull
  public final TextView editErrorResponseMessageTextView;

  @NonNull
  public final Button errorRetryButton;

  /**
   * Parameters follow the order in which bind finds the views. Swapping two same-typed arguments,
   * such as the two Buttons, would still compile but would bind the wrong views.
   */
  private FragmentEditCustomGroupStockListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout editStockListTabLayout, @NonNull ViewPager editStockListViewPager, @NonNull Button addStockButton, @NonNull ConstraintLayout apiErrorResponseConstrainLayout, @NonNull ImageView apiErrorResponseImageView, @NonNull TextView editErrorResponseMessageTextView, @NonNull Button errorRetryButton) {
    this.rootView = rootView;
    this.editStockListTabLayout = editStockListTabLayout;
    this.editStockListViewPager = editStockListViewPager;
    this.addStockButton = addStockButton;
    this.apiErrorResponseConstrainLayout = apiErrorResponseConstrainLayout;
    this.apiErrorResponseImageView = apiErrorResponseImageView;
    this.editErrorResponseMessageTextView = editErrorResponseMessageTextView;
    this.errorRetryButton = errorRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached and gets no layout params derived from a
    // parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. Attaching, when asked for, is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_stock_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first view that was not found. Views after it are never looked up.
    missingId: {
      id = R.id.edit_stockList_tabLayout;
      TabLayout editStockListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStockListTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_stockList_viewPager;
      ViewPager editStockListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (editStockListViewPager == null) {
        break missingId;
      }

      id = R.id.addStock_button;
      Button addStockButton = ViewBindings.findChildViewById(rootView, id);
      if (addStockButton == null) {
        break missingId;
      }

      id = R.id.apiErrorResponse_constrainLayout;
      ConstraintLayout apiErrorResponseConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiErrorResponseConstrainLayout == null) {
        break missingId;
      }

      id = R.id.apiErrorResponse_imageView;
      ImageView apiErrorResponseImageView = ViewBindings.findChildViewById(rootView, id);
      if (apiErrorResponseImageView == null) {
        break missingId;
      }

      id = R.id.edit_errorResponseMessage_textView;
      TextView editErrorResponseMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (editErrorResponseMessageTextView == null) {
        break missingId;
      }

      id = R.id.error_retry_button;
      Button errorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new FragmentEditCustomGroupStockListBinding((LinearLayout) rootView, editStockListTabLayout, editStockListViewPager, addStockButton, apiErrorResponseConstrainLayout, apiErrorResponseImageView, editErrorResponseMessageTextView, errorRetryButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is absent. For example, a layout lacking only the retry button fails here naming
    // error_retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
