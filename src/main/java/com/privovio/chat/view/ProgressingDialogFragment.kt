/*
 * Shows a loading dialog built from a fixed layout on a transparent window, so only the layout's
 * own content is visible. Neither back press nor an outside tap closes it; the code that shows it
 * must also dismiss it.
 */
package com.privovio.chat.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.integration.R

internal class ProgressingDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "Progressing"
        fun newInstance(): ProgressingDialogFragment {
            return ProgressingDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment flag and the builder flag are set, so the dialog can be dismissed only
        // in code.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(R.layout.chat_fragment_loading)
            .setCancelable(false)
            .create().apply {
                this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
