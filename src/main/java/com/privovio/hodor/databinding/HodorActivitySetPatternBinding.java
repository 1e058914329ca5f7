/*
 * Binds the hodor_activity_set_pattern layout, a ConstraintLayout with cancel and confirm
 * TextViews, two guidelines, a hint TextView, a PatternLockView and one further TextView, to typed
 * fields. Both inflate methods end in bind, and an already inflated root can be passed to bind
 * directly. bind looks up the seven IDs in field order and throws on the first one absent. Click
 * handling and pattern callbacks are not set here, so whoever holds the binding wires them to
 * these fields.
 */
package com.privovio.hodor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.privovio.hodor.R;

public final class HodorActivitySetPatternBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only found and typed here; its click behaviour is attached by code holding the binding.
   */
  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView textView4;

  private HodorActivitySetPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView confirmTextView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull TextView hintTextView,
      @NonNull PatternLockView patternLockView, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.hintTextView = hintTextView;
    this.patternLockView = patternLockView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorActivitySetPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HodorActivitySetPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the root comes back for bind; a parent still supplies
    // layout params when present.
    View root = inflater.inflate(R.layout.hodor_activity_set_pattern, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HodorActivitySetPatternBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the view being checked, so a break names it; if guideline3 were
    // absent, the fourth check would break and the message would name guideline3 even if later
    // views were missing too.
    missingId: {
      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.hint_textView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.patternLockView;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      // textView4 is kept under its layout ID as given; nothing here shows what it displays.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown.
      return new HodorActivitySetPatternBinding((ConstraintLayout) rootView, cancelTextView,
          confirmTextView, guideline2, guideline3, hintTextView, patternLockView, textView4);
    }
    // Only reached after a break; the readable resource name of the missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
