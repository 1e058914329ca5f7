/*
 * Builds an alert dialog with a title and up to two buttons, from the arguments that newInstance
 * sets. Button labels are passed as string resource ids, and an id of zero means no button.
 * onCreate loads the title and labels from saved state or from the arguments, and onCreateDialog
 * builds the dialog from the resolved text.
 */
package com.privovio.loginlibrary.view.customdialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.loginlibrary.R

/**
 * Show Dialog only title with confirm and cancel action
 * Param
 * [title] Dialog title string
 * [positive] String id show on positive button
 * [negative] String id show on negative button
 */
internal class OnlyTitleDialogFragment : DialogFragment() {

    private var title: String = ""
    private var positive: String? = null
    private var negative: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //handle recreate
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments, and the early return stops the
            // arguments from being read again after a recreate.
            setupFromBundle(savedInstanceState)
            return
        }

        //handle create
        arguments?.let { outState ->
            setupFromBundle(outState)
        }
    }

    private fun setupFromBundle(bundle: Bundle) {
        title = bundle.getString(ARG_TITLE) ?: ""
        positive = bundle.getStringNonDefault(ARG_POSITIVE)
        negative = bundle.getStringNonDefault(ARG_NEGATIVE)
    }

    /**
     * Reads a resource id and resolves it through the fragment's getString. A missing key or a
     * null id reads as 0, which yields null. Example: newInstance("Done") stores null for
     * negative, so no negative button appears.
     */
    private fun Bundle.getStringNonDefault(arg: String): String? {
        return getInt(arg)
            .takeIf { id -> id != 0 }
            ?.let { id -> getString(id) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_TITLE, title)
        // The raw ids are copied from the arguments rather than the resolved strings, so
        // setupFromBundle can resolve them again after recreation.
        arguments?.let {
            outState.putInt(ARG_POSITIVE, it.getInt(ARG_POSITIVE))
            outState.putInt(ARG_NEGATIVE, it.getInt(ARG_NEGATIVE))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog
            .Builder(requireContext())
            .setTitle(title)
        // The listeners are empty, so a click only closes the dialog through the AlertDialog
        // default and sends nothing back.
        positive?.let {
            builder.setPositiveButton(it) { _, _ ->
            }
        }
        negative?.let {
            builder.setNegativeButton(it) { _, _ ->
            }
        }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "arg:title"
        private const val ARG_POSITIVE = "arg:positive"
        private const val ARG_NEGATIVE = "arg:negative"
        const val TAG = "login:only_title:dialog_fragment"

        /**
         * Positive defaults to the confirm label and negative defaults to none. Passing null for
         * positive removes that button as well.
         */
        fun newInstance(
            title: String,
            @StringRes positive: Int? = R.string.login_library_dialog_confirm,
            @StringRes negative: Int? = null
        ): DialogFragment {
            return OnlyTitleDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_POSITIVE to positive,
                    ARG_NEGATIVE to negative
                )
            }
        }
    }
}
