/*
 * Holds direct, typed references to seventeen views of the certification layout, one of them a
 * nested binding for an included loading layout, so callers avoid repeated id lookups. Both
 * inflate overloads create the tree and pass it to bind, and bind is the only path to an instance.
 * It looks up each required child in a fixed order and either returns a fully populated object or
 * throws, naming the first id it could not find. The root must be a ConstraintLayout, and each
 * instance refers to the single tree it was bound to.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.button.MaterialButton;

/**
 * A class that implements the [<code>androidx.viewbinding.ViewBinding</code>]{@link androidx.viewbinding.ViewBinding} interface to be used to access views inside the R.layout.pocket_activity_certification.xml
 */
public final class PocketActivityCertificationBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A view representing R.id.apply_button.
     */
    @NonNull
    public final MaterialButton applyButton;

    /**
     * A view representing R.id.birthday_confirm_materialBtn.
     */
    @NonNull
    public final MaterialButton birthdayConfirmMaterialBtn;

    /**
     * A view representing R.id.birthday_constraintLayout.
     */
    @NonNull
    public final ConstraintLayout birthdayConstraintLayout;

    /**
     * A view representing R.id.birthday_editText.
     */
    @NonNull
    public final EditText birthdayEditText;

    /**
     * A view representing R.id.birthday_title_textView.
     */
    @NonNull
    public final TextView birthdayTitleTextView;

    /**
     * A view representing R.id.cancel_button.
     */
    @NonNull
    public final MaterialButton cancelButton;

    /**
     * A view representing R.id.countdown_textView.
     */
    @NonNull
    public final TextView countdownTextView;

    /**
     * A view representing R.id.end_guideline.
     */
    @NonNull
    public final Guideline endGuideline;

    /**
     * A view representing R.id.loading_include.
     */
    @NonNull
    public final PocketIncludeLoadingBinding loadingInclude;

    /**
     * A view representing R.id.otp_editText.
     */
    @NonNull
    public final EditText otpEditText;

    /**
     * A view representing R.id.otp_linearLayout.
     */
    @NonNull
    public final LinearLayout otpLinearLayout;

    /**
     * A view representing R.id.otp_title_textView.
     */
    @NonNull
    public final TextView otpTitleTextView;

    /**
     * A view representing R.id.phone_textview.
     */
    @NonNull
    public final TextView phoneTextview;

    /**
     * A view representing R.id.phone_title_textView.
     */
    @NonNull
    public final TextView phoneTitleTextView;

    /**
     * A view representing R.id.send_otp_button.
     */
    @NonNull
    public final Button sendOtpButton;

    /**
     * A view representing R.id.start_guideline.
     */
    @NonNull
    public final Guideline startGuideline;

    /**
     * A view representing R.id.title_textView.
     */
    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so every instance comes from bind after all arguments have been found; each
     * parameter lands in the field of the same name, and loadingInclude arrives already wrapped as
     * a nested binding rather than as a raw View.
     */
    private PocketActivityCertificationBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull MaterialButton applyButton, @NonNull MaterialButton birthdayConfirmMaterialBtn,
                                               @NonNull ConstraintLayout birthdayConstraintLayout, @NonNull EditText birthdayEditText,
                                               @NonNull TextView birthdayTitleTextView, @NonNull MaterialButton cancelButton,
                                               @NonNull TextView countdownTextView, @NonNull Guideline endGuideline,
                                               @NonNull PocketIncludeLoadingBinding loadingInclude, @NonNull EditText otpEditText,
                                               @NonNull LinearLayout otpLinearLayout, @NonNull TextView otpTitleTextView,
                                               @NonNull TextView phoneTextview, @NonNull TextView phoneTitleTextView,
                                               @NonNull Button sendOtpButton, @NonNull Guideline startGuideline,
                                               @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.birthdayConfirmMaterialBtn = birthdayConfirmMaterialBtn;
        this.birthdayConstraintLayout = birthdayConstraintLayout;
        this.birthdayEditText = birthdayEditText;
        this.birthdayTitleTextView = birthdayTitleTextView;
        this.cancelButton = cancelButton;
        this.countdownTextView = countdownTextView;
        this.endGuideline = endGuideline;
        // Keeping the nested binding means children of the included loading layout are reached as
        // loadingInclude's fields, not as fields of this class.
        this.loadingInclude = loadingInclude;
        this.otpEditText = otpEditText;
        this.otpLinearLayout = otpLinearLayout;
        this.otpTitleTextView = otpTitleTextView;
        this.phoneTextview = phoneTextview;
        this.phoneTitleTextView = phoneTitleTextView;
        this.sendOtpButton = sendOtpButton;
        this.startGuideline = startGuideline;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns exactly the view given to bind; the narrowed return type lets callers use
     * ConstraintLayout methods on it without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout parameters from, so layout
     * attributes set on the root tag are not applied, and nothing is attached.
     */
    @NonNull
    public static PocketActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout parameters, while attachToRoot
        // is always false so the call returns the inflated root itself rather than the parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.pocket_activity_certification, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; when false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before bind, so if a required child is missing the exception is
        // thrown after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static PocketActivityCertificationBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so that after a break it still holds the id of
        // the view that was not found.
        int id;
        // Labeled block: any failed lookup breaks to the statements after the block, while success
        // returns from inside it, so those statements run only on failure.
        missingId:
        {
            id = R.id.apply_button;
            // findChildViewById searches the descendants of rootView and yields null when none has
            // the id; the result is cast to the declared type on assignment, so a view with the
            // right id but an incompatible class throws ClassCastException instead of reaching the
            // null check.
            MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            // Checks stop at the first miss: if apply_button is present but
            // birthday_confirm_materialBtn is absent, id keeps this second id, the later lookups
            // never run, and the message names only this resource.
            id = R.id.birthday_confirm_materialBtn;
            MaterialButton birthdayConfirmMaterialBtn = ViewBindings.findChildViewById(rootView, id);
            if (birthdayConfirmMaterialBtn == null) {
                break missingId;
            }

            id = R.id.birthday_constraintLayout;
            ConstraintLayout birthdayConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayConstraintLayout == null) {
                break missingId;
            }

            id = R.id.birthday_editText;
            EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayEditText == null) {
                break missingId;
            }

            id = R.id.birthday_title_textView;
            TextView birthdayTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayTitleTextView == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.countdown_textView;
            TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
            if (countdownTextView == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.loading_include;
            // Fetched as a plain View, because only the include's root is needed here; it must
            // exist like every other child.
            View loadingInclude = ViewBindings.findChildViewById(rootView, id);
            if (loadingInclude == null) {
                break missingId;
            }
            // Wraps the include root in its own binding before the remaining lookups run; the
            // result is what the constructor receives, not the raw view.
            PocketIncludeLoadingBinding binding_loadingInclude = PocketIncludeLoadingBinding.bind(loadingInclude);

            id = R.id.otp_editText;
            EditText otpEditText = ViewBindings.findChildViewById(rootView, id);
            if (otpEditText == null) {
                break missingId;
            }

            id = R.id.otp_linearLayout;
            LinearLayout otpLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (otpLinearLayout == null) {
                break missingId;
            }

            id = R.id.otp_title_textView;
            TextView otpTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (otpTitleTextView == null) {
                break missingId;
            }

            id = R.id.phone_textview;
            TextView phoneTextview = ViewBindings.findChildViewById(rootView, id);
            if (phoneTextview == null) {
                break missingId;
            }

            id = R.id.phone_title_textView;
            TextView phoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneTitleTextView == null) {
                break missingId;
            }

            id = R.id.send_otp_button;
            // Typed as Button, unlike the MaterialButton lookups, so any Button subclass under
            // this id passes.
            Button sendOtpButton = ViewBindings.findChildViewById(rootView, id);
            if (sendOtpButton == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every child was found, so a root of
            // another type throws ClassCastException here even when all lookups succeeded.
            return new PocketActivityCertificationBinding((ConstraintLayout) rootView, applyButton,
                    birthdayConfirmMaterialBtn, birthdayConstraintLayout, birthdayEditText,
                    birthdayTitleTextView, cancelButton, countdownTextView, endGuideline,
                    binding_loadingInclude, otpEditText, otpLinearLayout, otpTitleTextView,
                    phoneTextview, phoneTitleTextView, sendOtpButton, startGuideline, titleTextView);
        }
        // Converts the numeric id into its full resource name for the message; id is definitely
        // assigned here because the block sets it before its first possible break.
        String missingId = rootView.getResources().getResourceName(id);
        // The absence is reported as NullPointerException, and its message carries only the first
        // missing id, not every missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
