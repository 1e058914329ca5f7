package com.privovio.community.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Checks if a DialogFragment with a specific tag is currently showing and not being removed.
 *
 * @param tag The tag of the DialogFragment to check for.
 * @param dismissBefore Indicates whether to dismiss the DialogFragment before invoking the block. Default is false.
 * @param block The code block to execute.
 *
 * The function checks if the DialogFragment with the specified tag is currently showing
 * and not being removed. If the `dismissBefore` parameter is true, the DialogFragment
 * will be dismissed before invoking the block. If the DialogFragment is not found or
 * not showing, the code block will be executed directly.
 */
inline fun <reified T : DialogFragment> FragmentManager.checkDialogFragment(
    tag: String,
    dismissBefore: Boolean = false,
    block: FragmentManager.() -> Unit
) {
    val dialogFragment = findFragmentByTag(tag)
    // A fragment under this tag of another type never blocks the block.
    if (dialogFragment != null && dialogFragment is T) {
        dialogFragment.dialog?.let {
            // A dialog already being removed counts as not showing, so block still runs.
            if (it.isShowing && dialogFragment.isRemoving.not()) {
                if (dismissBefore) {
                    dialogFragment.dismissAllowingStateLoss()
                } else {
                    // Returns from this function without running block while the same dialog is
                    // still showing, preventing a duplicate.
                    return
                }
            }
        }
    }
    block.invoke(this)
}
