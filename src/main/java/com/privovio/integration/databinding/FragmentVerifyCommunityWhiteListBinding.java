/*
 * Binds the verification screen: a phone number label, a code input, a resend link and a next-step
 * control under a LinearLayout root. Both inflate methods end in bind, which finds the four
 * children in order and builds the binding only when each one exists.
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
 * Holds the views of fragment_verify_community_white_list. bind throws rather than return a binding with a missing view.
 */
public final class FragmentVerifyCommunityWhiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneNumberTextView;

  /**
   * The only EditText among the fields. If the view with this id is another type, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final EditText verifyInputEditText;

  @NonNull
  public final TextView resendVerifyCodeTextView;

  @NonNull
  public final TextView nextStepTextView;

  private FragmentVerifyCommunityWhiteListBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneNumberTextView, @NonNull EditText verifyInputEditText, @NonNull TextView resendVerifyCodeTextView, @NonNull TextView nextStepTextView) {
    this.rootView = rootView;
    this.phoneNumberTextView = phoneNumberTextView;
    this.verifyInputEditText = verifyInputEditText;
    this.resendVerifyCodeTextView = resendVerifyCodeTextView;
    this.nextStepTextView = nextStepTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCommunityWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verify_community_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCommunityWhiteListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If verifyInputEditText is absent, the break leaves id on it, and
    // resendVerifyCodeTextView and nextStepTextView are never searched.
    missingId: {
      id = R.id.phoneNumberTextView;
      TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.verifyInputEditText;
      EditText verifyInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputEditText == null) {
        break missingId;
      }

      id = R.id.resendVerifyCodeTextView;
      TextView resendVerifyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendVerifyCodeTextView == null) {
        break missingId;
      }

      id = R.id.nextStepTextView;
      TextView nextStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextStepTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentVerifyCommunityWhiteListBinding((LinearLayout) rootView, phoneNumberTextView, verifyInputEditText, resendVerifyCodeTextView, nextStepTextView);
    }
    // A null from findChildViewById surfaces here as a NullPointerException carrying the missing
    // view's resource name, not as a later null dereference in calling code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
