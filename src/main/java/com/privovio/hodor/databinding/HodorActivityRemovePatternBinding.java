/*
 * Binds the hodor_activity_remove_pattern layout to three typed fields: a guideline, a hint
 * TextView and a PatternLockView, looked up under the same IDs that hodor_activity_hodor uses.
 * inflate creates the view tree and defers to bind. bind resolves the views in order and throws,
 * naming the ID, when any of them is absent.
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

public final class HodorActivityRemovePatternBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final PatternLockView patternLockView;

  private HodorActivityRemovePatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull TextView hintTextView,
      @NonNull PatternLockView patternLockView) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.hintTextView = hintTextView;
    this.patternLockView = patternLockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorActivityRemovePatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HodorActivityRemovePatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it is the value handed to bind; a parent, when given,
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.hodor_activity_remove_pattern, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HodorActivityRemovePatternBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its ID in id, so a break reports exactly the view that failed; a
    // layout lacking patternLockView breaks at the third check, after the first two succeed.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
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

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new HodorActivityRemovePatternBinding((ConstraintLayout) rootView, guideline2,
          hintTextView, patternLockView);
    }
    // Runs only after a break and converts the recorded ID to its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
