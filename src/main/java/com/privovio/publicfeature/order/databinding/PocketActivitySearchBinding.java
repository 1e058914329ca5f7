/*
 * Collects typed references to thirteen child views of the search layout, among them two
 * RecyclerViews, an AppCompatEditText inside a CardView, several nested ConstraintLayouts, an
 * ImageButton and text views, so callers reach them without repeated lookups. Either inflate
 * overload builds the tree and hands it to bind. bind resolves each child in a fixed order and
 * returns a populated instance only when all thirteen exist; otherwise it throws with the name of
 * the first absent id. The root view must be a ConstraintLayout.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

/**
 * A class that implements the [<code>androidx.viewbinding.ViewBinding</code>]{@link androidx.viewbinding.ViewBinding} interface to be used to access views inside the R.layout.pocket_activity_search.xml
 */
public final class PocketActivitySearchBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A view representing R.id.clear_history_textView.
     */
    @NonNull
    public final TextView clearHistoryTextView;

    /**
     * A view representing R.id.history_constrainLayout.
     */
    @NonNull
    public final ConstraintLayout historyConstrainLayout;

    /**
     * A view representing R.id.history_header_constraintLayout.
     */
    @NonNull
    public final ConstraintLayout historyHeaderConstraintLayout;

    /**
     * A view representing R.id.history_recyclerView.
     */
    @NonNull
    public final RecyclerView historyRecyclerView;

    /**
     * A view representing R.id.history_title_textView.
     */
    @NonNull
    public final TextView historyTitleTextView;

    /**
     * A view representing R.id.result_recyclerView.
     */
    @NonNull
    public final RecyclerView resultRecyclerView;

    /**
     * A view representing R.id.search_input_cardView.
     */
    @NonNull
    public final CardView searchInputCardView;

    /**
     * A view representing R.id.search_input_constrainLayout.
     */
    @NonNull
    public final ConstraintLayout searchInputConstrainLayout;

    /**
     * A view representing R.id.search_input_editText.
     */
    @NonNull
    public final AppCompatEditText searchInputEditText;

    /**
     * A view representing R.id.search_input_imageButton.
     */
    @NonNull
    public final ImageView searchInputImageButton;

    /**
     * A view representing R.id.toolbar_back_imageButton.
     */
    @NonNull
    public final ImageButton toolbarBackImageButton;

    /**
     * A view representing R.id.toolbar_constraintLayout.
     */
    @NonNull
    public final ConstraintLayout toolbarConstraintLayout;

    /**
     * A view representing R.id.toolbar_title_textView.
     */
    @NonNull
    public final AppCompatTextView toolbarTitleTextView;

    /**
     * Reachable only from bind, which passes views already checked for null; the order of
     * parameters matches the order of the lookups in bind.
     */
    private PocketActivitySearchBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView clearHistoryTextView,
                                        @NonNull ConstraintLayout historyConstrainLayout, @NonNull ConstraintLayout historyHeaderConstraintLayout,
                                        @NonNull RecyclerView historyRecyclerView, @NonNull TextView historyTitleTextView,
                                        @NonNull RecyclerView resultRecyclerView, @NonNull CardView searchInputCardView,
                                        @NonNull ConstraintLayout searchInputConstrainLayout, @NonNull AppCompatEditText searchInputEditText,
                                        @NonNull ImageView searchInputImageButton,
                                        @NonNull ImageButton toolbarBackImageButton,
                                        @NonNull ConstraintLayout toolbarConstraintLayout, @NonNull AppCompatTextView toolbarTitleTextView) {
        this.rootView = rootView;
        this.clearHistoryTextView = clearHistoryTextView;
        this.historyConstrainLayout = historyConstrainLayout;
        this.historyHeaderConstraintLayout = historyHeaderConstraintLayout;
        this.historyRecyclerView = historyRecyclerView;
        this.historyTitleTextView = historyTitleTextView;
        this.resultRecyclerView = resultRecyclerView;
        this.searchInputCardView = searchInputCardView;
        this.searchInputConstrainLayout = searchInputConstrainLayout;
        this.searchInputEditText = searchInputEditText;
        this.searchInputImageButton = searchInputImageButton;
        this.toolbarBackImageButton = toolbarBackImageButton;
        this.toolbarConstraintLayout = toolbarConstraintLayout;
        this.toolbarTitleTextView = toolbarTitleTextView;
    }

    /**
     * Gives back the top-level ConstraintLayout held since bind, the view that must be attached
     * for any of the referenced children to appear.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attachment; the root then carries no
     * parent-derived layout parameters.
     */
    @NonNull
    public static PocketActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false regardless of the flag, so inflate returns the new root instead of
        // parent, which bind needs; parent, when given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.pocket_activity_search, parent, false);
        // A true flag with a null parent fails on addView, so callers passing true must supply
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent at this point when attachToParent is true, so a failure in
        // bind leaves it attached.
        return bind(root);
    }

    @NonNull
    public static PocketActivitySearchBinding bind(@NonNull View rootView) {
        // Records the id being searched; assigned before each lookup so the error path after the
        // block knows which view was missing.
        int id;
        missingId:
        {
            // Lookups run in the order written and the first id whose view cannot be found ends
            // the search; for example, a layout missing both history_recyclerView and
            // result_recyclerView reports only history_recyclerView.
            id = R.id.clear_history_textView;
            // Returns null when no descendant of rootView carries the id, which is the case the
            // check below turns into a break; a view of an unrelated class under the id would
            // instead fail the implicit cast.
            TextView clearHistoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (clearHistoryTextView == null) {
                break missingId;
            }

            id = R.id.history_constrainLayout;
            ConstraintLayout historyConstrainLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyConstrainLayout == null) {
                break missingId;
            }

            id = R.id.history_header_constraintLayout;
            ConstraintLayout historyHeaderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyHeaderConstraintLayout == null) {
                break missingId;
            }

            id = R.id.history_recyclerView;
            RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (historyRecyclerView == null) {
                break missingId;
            }

            id = R.id.history_title_textView;
            TextView historyTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (historyTitleTextView == null) {
                break missingId;
            }

            id = R.id.result_recyclerView;
            RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (resultRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_input_cardView;
            CardView searchInputCardView = ViewBindings.findChildViewById(rootView, id);
            if (searchInputCardView == null) {
                break missingId;
            }

            id = R.id.search_input_constrainLayout;
            ConstraintLayout searchInputConstrainLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchInputConstrainLayout == null) {
                break missingId;
            }

            id = R.id.search_input_editText;
            // Requires an AppCompatEditText or subclass under this id; a view of another type
            // fails the cast rather than the null check.
            AppCompatEditText searchInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchInputEditText == null) {
                break missingId;
            }

            id = R.id.search_input_imageButton;
            // Declared as ImageView, so any ImageView, including an ImageButton, satisfies this
            // lookup.
            ImageView searchInputImageButton = ViewBindings.findChildViewById(rootView, id);
            if (searchInputImageButton == null) {
                break missingId;
            }

            id = R.id.toolbar_back_imageButton;
            ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackImageButton == null) {
                break missingId;
            }

            id = R.id.toolbar_constraintLayout;
            ConstraintLayout toolbarConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarConstraintLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_title_textView;
            AppCompatTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleTextView == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the cast of rootView to
            // ConstraintLayout throws ClassCastException if the layout's root is of another type.
            return new PocketActivitySearchBinding((ConstraintLayout) rootView, clearHistoryTextView,
                    historyConstrainLayout, historyHeaderConstraintLayout, historyRecyclerView,
                    historyTitleTextView, resultRecyclerView, searchInputCardView,
                    searchInputConstrainLayout, searchInputEditText, searchInputImageButton,
                    toolbarBackImageButton, toolbarConstraintLayout, toolbarTitleTextView);
        }
        // Resolves the id to its package-qualified resource name so the message is readable; this
        // line runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view with NullPointerException; only the first missing id appears in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
