/*
 * Shows a message in a dialog that the user cannot dismiss, hosted in a DialogFragment.
 * newInstance places the message in the arguments. onCreate reads it from there on first creation
 * or from saved state after recreation, and onCreateDialog puts it into the DialogProgressBinding
 * text view. Callers add it with show(FragmentManager), which always uses TAG.
 */
package com.privovio.findingbroker.stuff.other;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.privovio.findingbroker.databinding.DialogProgressBinding;

public class ProgressDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "argMessage";

    public static final String TAG = "ProgressDialogFragment";

    private String message;

    /**
     * newInstance
     *
     * @return {@link ProgressDialogFragment}
     */
    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // With cancelable false, back presses and touches outside do not close the dialog, so code
        // must dismiss it.
        fragment.setCancelable(false);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh creation the message comes from the arguments; without arguments it stays
        // null.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                this.message = getArguments().getString(ARG_MESSAGE);
            }
        } else {
            // After recreation the value stored by onSaveInstanceState is used, saved under the
            // same key as the argument.
            this.message = savedInstanceState.getString(ARG_MESSAGE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_MESSAGE, this.message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getActivity() feeds both the inflater and the builder, so this only works while the
        // fragment is attached.
        DialogProgressBinding binding = DialogProgressBinding.inflate(LayoutInflater.from(getActivity()));
        binding.messageTextView.setText(this.message);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .create();
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        // A fixed tag lets callers find this dialog with findFragmentByTag to dismiss it later.
        show(fragmentManager, TAG);
    }
}
