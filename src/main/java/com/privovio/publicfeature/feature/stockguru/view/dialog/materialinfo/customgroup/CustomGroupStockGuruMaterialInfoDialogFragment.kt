/*
 * Shows the custom-group material information screen as a transparent, full-screen Compose dialog
 * whose content depends on a read status passed in through newInstance. The status is read back
 * from the arguments on each access. It decides both what the dialog renders and which action the
 * close button reports. Each button builds a MaterialInfoResultAction, publishes it with
 * setFragmentResult under CUSTOM_GROUP_STOCK_GURU_RESULT_KEY and then dismisses, so the host must
 * listen on that key to react.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruMaterialInformationViewed
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoResultAction

class CustomGroupStockGuruMaterialInfoDialogFragment : DialogFragment() {

    companion object {
        /**
         * Private key shared only by newInstance and the readStatus getter, so callers must go
         * through newInstance to set the status.
         */
        private const val ARG_CUSTOM_GROUP_STOCK_GURU_MATERIAL_INFO_READ_STATUS =
            "ArgCustomGroupStockGuruMaterialInfoReadStatus"

        /**
         * Request key plus bundle entry key the host uses to read the MaterialInfoResultAction
         * delivered on dismissal.
         */
        const val CUSTOM_GROUP_STOCK_GURU_RESULT_KEY = "CustomGroupStockGuruResultKey"
        const val CUSTOM_GROUP_STOCK_GURU_RESULT_ACTION = "CustomGroupStockGuruResultAction"

        /**
         * Puts the status in the arguments bundle so it is restored when the framework recreates
         * the fragment through its no-arg constructor.
         */
        fun newInstance(readStatus: MaterialInfoReadStatus) =
            CustomGroupStockGuruMaterialInfoDialogFragment().apply {
                arguments = bundleOf(
                    ARG_CUSTOM_GROUP_STOCK_GURU_MATERIAL_INFO_READ_STATUS to readStatus
                )
            }
    }

    // Falls back to UnreadToday when the argument is missing or cannot be unparcelled
    private val readStatus: MaterialInfoReadStatus
        get() = arguments?.let { args ->
            try {
                BundleCompat.getParcelable(
                    args,
                    ARG_CUSTOM_GROUP_STOCK_GURU_MATERIAL_INFO_READ_STATUS,
                    MaterialInfoReadStatus::class.java
                )
            } catch (e: BadParcelableException) {
                null
            }
        } ?: MaterialInfoReadStatus.UnreadToday

    override fun getTheme(): Int {
        // Overriding getTheme means this style applies regardless of any theme passed to setStyle.
        return R.style.StockGuruTheme_TransparentTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than on window
            // detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // Keyed on the fragment instance, so the lambda is kept across recompositions, yet
                // readStatus is still fetched at click time because it is a getter.
                val onConfirmClick: () -> Unit = remember(this@CustomGroupStockGuruMaterialInfoDialogFragment) {
                    {
                        // Example: UnreadToday yields Idle, while any FirstTimeRead variant yields
                        // OpenStockGuru.
                        when (readStatus) {
                            MaterialInfoReadStatus.UnreadToday -> MaterialInfoResultAction.Idle
                            MaterialInfoReadStatus.FirstTimeRead.Default,
                            MaterialInfoReadStatus.FirstTimeRead.FocalPoint,
                            MaterialInfoReadStatus.FirstTimeRead.HoldingsSuggestion -> MaterialInfoResultAction.OpenStockGuru
                        }.also { resultAction ->
                            logEvent(resultAction)
                            // Set before dismiss so the result is queued for the host's listener
                            // on this key.
                            setFragmentResult(
                                CUSTOM_GROUP_STOCK_GURU_RESULT_KEY,
                                bundleOf(CUSTOM_GROUP_STOCK_GURU_RESULT_ACTION to resultAction)
                            )
                            dismiss()
                        }
                    }
                }
                // Always reports OpenStockGuru whatever the read status, and unlike onConfirmClick
                // it does not go through logEvent.
                val onOpenStockGuruClick: () -> Unit = remember(this@CustomGroupStockGuruMaterialInfoDialogFragment) {
                    {
                        MaterialInfoResultAction.OpenStockGuru.also { resultAction ->
                            setFragmentResult(
                                CUSTOM_GROUP_STOCK_GURU_RESULT_KEY,
                                bundleOf(CUSTOM_GROUP_STOCK_GURU_RESULT_ACTION to resultAction)
                            )
                            dismiss()
                        }
                    }
                }

                // A transparent background keeps the see-through theme visible, and safeDrawing
                // insets arrive as innerPadding so content clears system bars and cutouts.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = Color.Transparent,
                    contentWindowInsets = WindowInsets.safeDrawing,
                ) { innerPadding ->
                    CustomGroupStockGuruMaterialInfoDialog(
                        readStatus = readStatus,
                        onClose = onConfirmClick,
                        onShowMoreSummary = onOpenStockGuruClick,
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    )
                }
            }
        }
    }

    /**
     * Only OpenStockGuru logs an analytics event; the when has no else, so a new action type must
     * get its own branch here.
     */
    private fun logEvent(action: MaterialInfoResultAction) {
        when (action) {
            MaterialInfoResultAction.OpenStockGuru -> {
                analyticsAdapter.logCustomGroupStockGuruMaterialInformationViewed()
            }

            MaterialInfoResultAction.Idle -> {

            }
        }
    }
}
