/*
 * Binds the dialog layout: a FrameLayout root holding a ScrollView, two TextViews, two
 * MaterialButtons and a Space, all of which must be present. Either inflate overload builds the
 * tree and passes it to bind, which checks the six children in order and throws, naming the first
 * missing id, if any is absent.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.button.MaterialButton;

/**
 * A class that implements the [<code>androidx.viewbinding.ViewBinding</code>]{@link androidx.viewbinding.ViewBinding} interface to be used to access views inside the R.layout.pocket_dialog.xml
 */
public final class PocketDialogBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A view representing R.id.message_scrollView.
     */
    @NonNull
    public final ScrollView messageScrollView;

    /**
     * A view representing R.id.message_textView.
     */
    @NonNull
    public final TextView messageTextView;

    /**
     * A view representing R.id.negative_materialBtn.
     */
    @NonNull
    public final MaterialButton negativeMaterialBtn;

    /**
     * A view representing R.id.positive_materialBtn.
     */
    @NonNull
    public final MaterialButton positiveMaterialBtn;

    /**
     * A view representing R.id.space.
     */
    @NonNull
    public final Space space;

    /**
     * A view representing R.id.title_textView.
     */
    @NonNull
    public final TextView titleTextView;

    /**
     * Private; bind is the only caller, and it passes the six children in the same order it looked
     * them up.
     */
    private PocketDialogBinding(@NonNull FrameLayout rootView,
                                @NonNull ScrollView messageScrollView, @NonNull TextView messageTextView,
                                @NonNull MaterialButton negativeMaterialBtn,
                                @NonNull MaterialButton positiveMaterialBtn, @NonNull Space space,
                                @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.messageScrollView = messageScrollView;
        this.messageTextView = messageTextView;
        this.negativeMaterialBtn = negativeMaterialBtn;
        this.positiveMaterialBtn = positiveMaterialBtn;
        this.space = space;
        this.titleTextView = titleTextView;
    }

    /**
     * The root here is a FrameLayout, not a ConstraintLayout, so callers get FrameLayout methods
     * on it without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout attributes that need a parent are ignored and
     * nothing is attached.
     */
    @NonNull
    public static PocketDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so the returned view is the root itself; attaching, if
        // requested, happens on the next lines.
        View root = inflater.inflate(R.layout.pocket_dialog, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PocketDialogBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.message_scrollView;
            ScrollView messageScrollView = ViewBindings.findChildViewById(rootView, id);
            if (messageScrollView == null) {
                break missingId;
            }

            id = R.id.message_textView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.negative_materialBtn;
            MaterialButton negativeMaterialBtn = ViewBindings.findChildViewById(rootView, id);
            if (negativeMaterialBtn == null) {
                break missingId;
            }

            id = R.id.positive_materialBtn;
            MaterialButton positiveMaterialBtn = ViewBindings.findChildViewById(rootView, id);
            if (positiveMaterialBtn == null) {
                break missingId;
            }

            // Even the Space is required: a layout without the space id fails bind, like any other
            // missing child.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast to FrameLayout comes after all six checks, so a root of another type throws
            // ClassCastException only once every child is found.
            return new PocketDialogBinding((FrameLayout) rootView, messageScrollView, messageTextView,
                    negativeMaterialBtn, positiveMaterialBtn, space, titleTextView);
        }
        // Maps the id to its full resource name; for instance, a missing positive_materialBtn with
        // the three earlier views found gives that resource's name here, and title_textView is
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException with that single name; no instance is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
