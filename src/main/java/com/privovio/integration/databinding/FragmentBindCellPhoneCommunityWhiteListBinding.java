/*
 * Binds a LinearLayout with a phone number input and a next-step text view. Either inflate
 * overload passes the new tree to bind. bind finds the input first and the next-step view second,
 * and builds the binding only when both exist.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of fragment_bind_cell_phone_community_white_list. bind throws rather than return a binding with a missing view.
 */
public final class FragmentBindCellPhoneCommunityWhiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText; the entered text is read through getText, and this binding adds no input type,
   * filter or validation.
   */
  @NonNull
  public final EditText mobilePhoneInputEditText;

  /**
   * Typed as TextView rather than Button, so a click reaches code only through a listener set on
   * it.
   */
  @NonNull
  public final TextView nextStepTextView;

  private FragmentBindCellPhoneCommunityWhiteListBinding(@NonNull LinearLayout rootView, @NonNull EditText mobilePhoneInputEditText, @NonNull TextView nextStepTextView) {
    this.rootView = rootView;
    this.mobilePhoneInputEditText = mobilePhoneInputEditText;
    this.nextStepTextView = nextStepTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindCellPhoneCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindCellPhoneCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives this layout's root.
    View root = inflater.inflate(R.layout.fragment_bind_cell_phone_community_white_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindCellPhoneCommunityWhiteListBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. If the input is found but nextStepTextView is not, id ends as
    // R.id.nextStepTextView and the message names it.
    int id;
    missingId: {
      id = R.id.mobilePhoneInputEditText;
      EditText mobilePhoneInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneInputEditText == null) {
        break missingId;
      }

      id = R.id.nextStepTextView;
      TextView nextStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextStepTextView == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires a LinearLayout root.
      return new FragmentBindCellPhoneCommunityWhiteListBinding((LinearLayout) rootView, mobilePhoneInputEditText, nextStepTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
