/*
 * Binds one chooser row, a check box and a name text inside a LinearLayout root. The inflate
 * overloads produce the row and pass it to bind, which resolves both children before the private
 * constructor runs, so a returned row always has both views.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of custom_group_item_add_stock_choose: one group with its check box.
 */
public final class CustomGroupItemAddStockChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is the camel-case form of the layout id choose_checkBox, which is the id bind
   * searches for.
   */
  @NonNull
  public final CheckBox chooseCheckBox;

  @NonNull
  public final TextView nameTextView;

  private CustomGroupItemAddStockChooseBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chooseCheckBox, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.chooseCheckBox = chooseCheckBox;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that inflate returns the row's own root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.custom_group_item_add_stock_choose, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true must come with a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup. Example: if choose_checkBox is found but name_textView
    // is not, id is R.id.name_textView when the block is left, and the message names it.
    int id;
    missingId: {
      id = R.id.choose_checkBox;
      CheckBox chooseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (chooseCheckBox == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new CustomGroupItemAddStockChooseBinding((LinearLayout) rootView, chooseCheckBox, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
