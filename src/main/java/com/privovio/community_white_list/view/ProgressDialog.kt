/*
 * Shows a blocking progress dialog that the user cannot dismiss, made from an inflated layout
 * inside an AlertDialog. Callers create it with newInstance and show it under TAG, which
 * VerifyFragment uses to find or dismiss it.
 */
package com.privovio.community_white_list.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.integration.R

class ProgressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment so that neither back nor an outside tap closes the dialog; only code
        // can dismiss it.
        isCancelable = false
        val view =
            LayoutInflater.from(requireActivity()).inflate(
                R.layout.layout_progress_dialog_community_white_list,
                null
            )
        return AlertDialog.Builder(requireActivity()).setView(view)
            .create().also {
                // A transparent window lets the layout's own background replace the default dialog
                // frame.
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    companion object {
        val TAG = "ProgressDialog"

        fun newInstance(): ProgressDialog {
            val args = Bundle()

            val fragment = ProgressDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
