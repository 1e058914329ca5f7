/*
 * Hosts the new-user guide composable in a dialog and reports completion to the parent through the
 * fragment result API. newInstance stores the guide type as a parcelable argument, and the lazy
 * property reads it back on first use, falling back to StockGuru. When the view is created, the
 * type picks the text, the per-character delay and whether the guide closes itself. Closing posts
 * an empty result under STOCK_GURU_NEW_USER_GUIDE_COMPLETE_RESULT_KEY and then dismisses the
 * dialog.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

class StockGuruNewUserGuideDialogFragment : DialogFragment() {

    companion object {
        /**
         * Listeners wait on this key; the bundle sent is always empty, so only the result's
         * arrival carries meaning.
         */
        const val STOCK_GURU_NEW_USER_GUIDE_COMPLETE_RESULT_KEY =
            "stock_guru_new_user_guide_complete_result_key"
        private const val EXTRA_STOCK_GURU_TYPE = "ExtraStockGuruType"
        /**
         * Extra bottom space in dp, added after the safe-drawing insets, which lifts the guide 50
         * dp above the inset bottom edge.
         */
        private const val MAIN_PAGE_BOTTOM_OFFSET = 50

        /**
         * 取得 [StockGuruNewUserGuideDialogFragment]
         * @param stockGuruType 股神來源
         */
        fun newInstance(stockGuruType: StockGuruType = StockGuruType.StockGuru): StockGuruNewUserGuideDialogFragment {
            return StockGuruNewUserGuideDialogFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(EXTRA_STOCK_GURU_TYPE, stockGuruType)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Read once, on first access. Missing arguments, a missing key or a BadParcelableException all
     * yield StockGuru, which the when below maps to empty text.
     */
    private val stockGuruType: StockGuruType by lazy {
        arguments?.let { bundle ->
            try {
                BundleCompat.getParcelable(
                    bundle,
                    EXTRA_STOCK_GURU_TYPE,
                    StockGuruType::class.java
                )
            } catch (e: BadParcelableException) {
                null
            }
        } ?: StockGuruType.StockGuru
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
            // Disposes the composition when the view tree's lifecycle is destroyed, which also
            // cancels the typing and timer coroutines.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // IndexGuru and RecommendStockGuru type at 70 ms per character and close on tap: a
                // 40-character text types for 2800 ms after the 2050 ms animation wait.
                // InventoryStockGuru uses Long.MIN_VALUE, a negative delay, so its text appears at
                // once and the guide closes itself 500 ms later. Any other type, including the
                // default StockGuru, shows empty text and also closes itself. hasOverlay is used
                // only in negated form, as the auto-close flag.
                val (text, startDelay, hasOverlay) = when (stockGuruType) {
                    StockGuruType.IndexGuru -> Triple(
                        stringResource(R.string.public_feature_feature_stock_guru_index_guide_content),
                        70L,
                        true
                    )

                    StockGuruType.RecommendStockGuru -> Triple(
                        stringResource(R.string.public_feature_feature_stock_guru_recommend_guide_content),
                        70L,
                        true
                    )

                    StockGuruType.InventoryStockGuru -> Triple(
                        stringResource(R.string.public_feature_feature_stock_guru_inventory_guide_content),
                        Long.MIN_VALUE,
                        false
                    )
                    else -> Triple("", Long.MIN_VALUE, false)
                }
                // innerPadding carries the safe-drawing insets before the extra bottom offset is
                // added. onClose sets the result before dismissing, and dismissAllowingStateLoss
                // also dismisses when the fragment's state has already been saved.
                Scaffold(
                    contentWindowInsets = WindowInsets.safeDrawing,
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = Color.Transparent
                ) { innerPadding ->
                    StockGuruNewGuideDialog(
                        guideContent = text,
                        isNeedCloseWhenTypingFinish = !hasOverlay,
                        onClose = {
                            setFragmentResult(
                                STOCK_GURU_NEW_USER_GUIDE_COMPLETE_RESULT_KEY,
                                bundleOf()
                            )
                            dismissAllowingStateLoss()
                        },
                        delayTimeInMillis = startDelay,
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .padding(bottom = MAIN_PAGE_BOTTOM_OFFSET.dp)
                    )
                }
            }
        }
    }
}
