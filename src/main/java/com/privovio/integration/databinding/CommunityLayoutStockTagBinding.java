/*
 * Binds the stock tag layout, whose LinearLayout root holds a name text and a trend image. The
 * inflate overloads build the tree and pass it to bind. bind finds both children by id before the
 * private constructor runs, so a returned binding never holds a null view.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_stock_tag. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutStockTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stockTagNameTextView;

  @NonNull
  public final ImageView stockTagTrendImageView;

  private CommunityLayoutStockTagBinding(@NonNull LinearLayout rootView, @NonNull TextView stockTagNameTextView, @NonNull ImageView stockTagTrendImageView) {
    this.rootView = rootView;
    this.stockTagNameTextView = stockTagNameTextView;
    this.stockTagTrendImageView = stockTagTrendImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the layout's own root, not the parent, is returned
    // and given to bind; the parent only provides layout params.
    View root = inflater.inflate(R.layout.community_layout_stock_tag, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers asking
      // to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutStockTagBinding bind(@NonNull View rootView) {
    // Records which lookup is running. If the name text is found but the trend image is absent,
    // the break leaves id at R.id.stockTagTrendImageView and the message names that view.
    int id;
    missingId: {
      id = R.id.stockTagNameTextView;
      TextView stockTagNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTagNameTextView == null) {
        break missingId;
      }

      id = R.id.stockTagTrendImageView;
      ImageView stockTagTrendImageView = ViewBindings.findChildViewById(rootView, id);
      if (stockTagTrendImageView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException instead
      // of returning a binding.
      return new CommunityLayoutStockTagBinding((LinearLayout) rootView, stockTagNameTextView, stockTagTrendImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
