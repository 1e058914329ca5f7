/*
 * Hosts the stock-guru material-information dialog as a transparent DialogFragment whose content
 * is drawn by Compose. The read status comes from the fragment arguments written by newInstance,
 * so a caller must create the fragment through newInstance to pass anything other than the
 * UnreadToday default. Each user exit turns into a MaterialInfoResultAction that is logged,
 * published as a fragment result under INVENTORY_STOCK_GURU_RESULT_KEY, and then followed by a
 * dismiss.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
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
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruMaterialInformationViewed
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoResultAction

class InventoryStockGuruMaterialInfoDialogFragment : DialogFragment() {
    /**
     * The getter reads the arguments again on every access. It falls back to UnreadToday when
     * there are no arguments, when the entry is missing, or when unparcelling fails, because a
     * null result from the let block also reaches the elvis.
     */
    private val readStatus: MaterialInfoReadStatus
        get() {
            return arguments?.let {
                val status = try {
                    BundleCompat.getParcelable(
                        it,
                        ARG_INVENTORY_STOCK_GURU_MATERIAL_INFO_READ_STATUS,
                        MaterialInfoReadStatus::class.java,
                    )
                } catch (e: BadParcelableException) {
                    // Swallowing the exception turns an unreadable argument into the UnreadToday
                    // default instead of a crash.
                    null
                }
                return@let status
            } ?: MaterialInfoReadStatus.UnreadToday
        }

    override fun getTheme(): Int {
        return R.style.StockGuruTheme_TransparentTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view tree lifecycle is destroyed, so
            // it does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The close path chooses its action from the read status. For example,
                // FirstTimeRead.FocalPoint maps to OpenStockGuru, which logs the analytics event,
                // while UnreadToday maps to Idle, which logs nothing. In both cases a result is
                // sent and the dialog dismisses.
                val onResult: () -> Unit = {
                    val currentReadStatus = readStatus
                    val action = when (currentReadStatus) {
                        MaterialInfoReadStatus.UnreadToday -> MaterialInfoResultAction.Idle
                        MaterialInfoReadStatus.FirstTimeRead.Default -> MaterialInfoResultAction.OpenStockGuru
                        MaterialInfoReadStatus.FirstTimeRead.FocalPoint -> MaterialInfoResultAction.OpenStockGuru
                        MaterialInfoReadStatus.FirstTimeRead.HoldingsSuggestion -> MaterialInfoResultAction.OpenStockGuru
                    }
                    logEvent(action)

                    val result = bundleOf(INVENTORY_STOCK_GURU_RESULT_ACTION to action)
                    setFragmentResult(INVENTORY_STOCK_GURU_RESULT_KEY, result)
                    dismiss()
                }

                // Show-more ignores the read status and always reports OpenStockGuru.
                val onOpenStockGuru: () -> Unit = {
                    MaterialInfoResultAction.OpenStockGuru.let {
                        logEvent(it)

                        val result = bundleOf(INVENTORY_STOCK_GURU_RESULT_ACTION to it)
                        setFragmentResult(INVENTORY_STOCK_GURU_RESULT_KEY, result)
                        dismiss()
                    }
                }

                // The transparent background keeps the dialog theme see-through. The safeDrawing
                // insets become innerPadding, so the dialog content stays clear of system bars and
                // cutouts.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = Color.Transparent,
                    contentWindowInsets = WindowInsets.safeDrawing
                ) { innerPadding ->
                    InventoryStockGuruMaterialInformationDialog(
                        readStatus = readStatus,
                        onClose = onResult,
                        onShowMoreSummary = onOpenStockGuru,
                        modifier = Modifier.padding(innerPadding).fillMaxSize()
                    )
                }
            }
        }
    }

    /**
     * Only OpenStockGuru records the material-information-viewed event; Idle is deliberately
     * silent.
     */
    private fun logEvent(action: MaterialInfoResultAction) {
        when (action) {
            MaterialInfoResultAction.Idle -> {}
            MaterialInfoResultAction.OpenStockGuru -> {
                analyticsAdapter.logInventoryStockGuruMaterialInformationViewed()
            }
        }
    }

    companion object {
        /**
         * The parent listens under this key and reads the action from the result bundle under
         * INVENTORY_STOCK_GURU_RESULT_ACTION.
         */
        const val INVENTORY_STOCK_GURU_RESULT_KEY = "InventoryStockGuruResultKey"
        const val INVENTORY_STOCK_GURU_RESULT_ACTION = "InventoryStockGuruResultAction"
        private const val ARG_INVENTORY_STOCK_GURU_MATERIAL_INFO_READ_STATUS =
            "ArgInventoryStockGuruMaterialInfoReadStatus"

        /**
         * This stores the status as a parcelable argument, which the readStatus getter later reads
         * back through BundleCompat.
         */
        fun newInstance(readStatus: MaterialInfoReadStatus): InventoryStockGuruMaterialInfoDialogFragment {
            return InventoryStockGuruMaterialInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        ARG_INVENTORY_STOCK_GURU_MATERIAL_INFO_READ_STATUS,
                        readStatus
                    )
                }
            }
        }
    }
}
