/*
 * Shows a loading dialog with the new-post loading layout on a transparent window that the user
 * cannot dismiss; the caller shows and dismisses it under TAG.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.integration.R

class ProgressingDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment-level and the builder-level cancel flags are off, so neither back
        // press nor an outside tap closes it.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
            .setView(R.layout.community_layout_newpost_loading)
            .setCancelable(false)
            .create()
            .apply {
                // Clears the default window background so only the layout itself is visible.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    companion object {
        const val TAG = "Progressing"
        fun newInstance(): ProgressingDialogFragment {
            return ProgressingDialogFragment()
        }
    }
}
