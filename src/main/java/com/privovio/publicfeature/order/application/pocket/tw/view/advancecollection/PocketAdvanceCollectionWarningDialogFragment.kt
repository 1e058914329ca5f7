/*
 * Shows a warning dialog about advance-collection order limits, built in Compose inside a
 * DialogFragment. newInstance stores the two nullable limits in the arguments bundle. The getters
 * read them back on each access and hand them to PocketAdvanceCollectionWarningDialog, which is
 * drawn inside PublicFeatureTheme. Dismissing and confirming both just close the fragment.
 * showDialog skips showing when a fragment with the same tag is already registered.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.advancecollection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

class PocketAdvanceCollectionWarningDialogFragment : DialogFragment() {
    /**
     * This is null when no arguments were set or when no limit was stored under the key.
     */
    private val singleOrderLimit: Int?
        get() = arguments?.get(ARG_SINGLE_LIMIT) as? Int

    /**
     * Same lookup as singleOrderLimit: yields null if arguments are missing or the stored value is
     * not an Int.
     */
    private val multipleOrderLimit: Int?
        get() = arguments?.get(ARG_MULTIPLE_LIMIT) as? Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole dialog body comes from this ComposeView; no layout is inflated.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme(
                    themeType = getPublicFeatureThemeType()
                ) {
                    // Both callbacks only close the dialog and report nothing back to the caller.
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws after
                    // the host's state has been saved.
                    PocketAdvanceCollectionWarningDialog(
                        singleOrderLimit = singleOrderLimit,
                        multipleOrderLimit = multipleOrderLimit,
                        onDismiss = {
                            dismissAllowingStateLoss()
                        },
                        onConfirm = {
                            dismissAllowingStateLoss()
                        }
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Makes the window background transparent so only the composed content shows. If the
        // dialog has no window, the default background is kept.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Because the check is by TAG, a second call while an instance is attached does nothing,
        // even from a different newInstance.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG)
        }
    }

    companion object {
        const val TAG = "PocketAdvanceCollectionWarningDialogFragment"
        private const val ARG_SINGLE_LIMIT = "arg_single_limit"
        private const val ARG_MULTIPLE_LIMIT = "arg_multiple_limit"

        /**
         * Putting the limits in arguments rather than constructor fields lets them survive
         * fragment recreation, since the FragmentManager restores the arguments bundle.
         */
        fun newInstance(
            singleOrderLimit: Int?,
            multipleOrderLimit: Int?
        ): PocketAdvanceCollectionWarningDialogFragment {
            return PocketAdvanceCollectionWarningDialogFragment().apply {
                // A null limit is stored as null, so the dialog sees null rather than 0 for it.
                arguments = bundleOf(
                    ARG_SINGLE_LIMIT to singleOrderLimit,
                    ARG_MULTIPLE_LIMIT to multipleOrderLimit
                )
            }
        }
    }
}
