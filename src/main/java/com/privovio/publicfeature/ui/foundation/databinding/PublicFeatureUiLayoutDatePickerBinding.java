/*
 * Wraps a layout whose whole content is a single DatePicker and exposes that picker as a typed
 * field. The inflate overloads create the view, optionally add it to a parent, and hand it to
 * bind. Because the root is the picker, bind does no child lookup and simply casts the root view.
 */
package com.privovio.publicfeature.ui.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.viewbinding.ViewBinding;

import com.privovio.publicfeature.ui.foundation.R;

/**
 * A view Binding object that holds references to the views in public_feature_ui_layout_date_picker.xml.
 */
public final class PublicFeatureUiLayoutDatePickerBinding implements ViewBinding {

  /**
   * The same object as datePicker, since bind passes the one view for both.
   */
  private final DatePicker rootView;

  public final DatePicker datePicker;

  private PublicFeatureUiLayoutDatePickerBinding(DatePicker rootView, DatePicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  public DatePicker getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PublicFeatureUiLayoutDatePickerBinding} for the given {@link LayoutInflater}.
   *
   * @param inflater The inflater to use to instantiate the View
   * @return A newly inflated {@link PublicFeatureUiLayoutDatePickerBinding}
   */
  public static PublicFeatureUiLayoutDatePickerBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated picker stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PublicFeatureUiLayoutDatePickerBinding} for the given {@link LayoutInflater}.
   *
   * Automatically bind the inflated view to {@code parent} if {@code attachToParent} is true.
   *
   * @param inflater The inflater to use to instantiate the View
   * @param parent   The parent that this View will eventually attached to.
   * @param attachToParent
   *    Whether the inflated hierarchy should be attached to the {@code parent} parameter.
   * @return A newly inflated {@link PublicFeatureUiLayoutDatePickerBinding}
   */
  public static PublicFeatureUiLayoutDatePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView does it below. A null parent with
    // attachToParent true therefore fails at addView.
    final View view = inflater.inflate(R.layout.public_feature_ui_layout_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the specified {@link View} to the returned {@link PublicFeatureUiLayoutDatePickerBinding}
   * object.
   *
   * @param view The root view to use to obtain the related View objects.
   * @return A newly inflated {@link PublicFeatureUiLayoutDatePickerBinding}
   */
  public static PublicFeatureUiLayoutDatePickerBinding bind(View view) {
    // The message names the root, since a null root is the only failure checked here.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Casting succeeds only when the root is a DatePicker; any other view type throws
    // ClassCastException.
    DatePicker datePicker = (DatePicker) view;

    return new PublicFeatureUiLayoutDatePickerBinding((DatePicker) view, datePicker);
  }
}
