/*
 * Shows one StockGuru screen inside a bottom sheet, chosen from a parcelable type stored in the
 * fragment arguments. newInstance writes the type and the event-log parameters into the arguments
 * bundle, and the private getters read them back through a helper that tolerates corrupt parcels,
 * falling back to None or DEFAULT. onCreateView builds a Compose tree that picks the screen and
 * gives it a close callback, which dismisses the sheet and then records a CSAT survey statistic.
 * onViewCreated then keeps the sheet expanded, undraggable and offset from the top.
 */
package com.privovio.publicfeature.feature.stockguru.screen

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.feature.satisfactionsurvey.extension.consumeFeatureCSATSurveyStatistic
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.CustomGroupStockGuruScreen
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.screen.inventory.InventoryStockGuruScreen
import com.privovio.publicfeature.feature.stockguru.screen.search.SearchStockGuruScreen
import com.privovio.publicfeature.feature.stockguru.screen.twstock.TwStockGuruScreen
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StockGuruCommonBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {

        const val TAG = "StockGuruCommonBottomSheetDialogFragment"

        private const val ARG_STOCK_GURU_BOTTOM_SHEET_TYPE = "ArgStockGuruBottomSheetType"

        private const val ARG_ENTRY_LOG_PARAM = "ArgEntryLogParam"

        /**
         * Gap in dp kept above the expanded sheet; onViewCreated converts it to pixels and
         * truncates, so if dpToPx multiplies by a density of 3 it becomes 150 px.
         */
        const val OFFSET_FROM_TOP_DP = 50f

        /**
         * 取得StockGuru BottomSheet Fragment實例
         *
         * @param stockGuruType StockGuru BottomSheet類型，決定要顯示的內容
         * @param eventLogParam EntryLog相關參數
         */
        fun newInstance(
            stockGuruType: StockGuruBottomSheetType,
            eventLogParam: StockGuruEventLogParam = StockGuruEventLogParam.DEFAULT
        ): StockGuruCommonBottomSheetDialogFragment {
            return StockGuruCommonBottomSheetDialogFragment().apply {
                // Storing both values in the arguments bundle rather than in fields lets the
                // fragment rebuild them after the system recreates it.
                arguments = Bundle().apply {
                    putParcelable(ARG_STOCK_GURU_BOTTOM_SHEET_TYPE, stockGuruType)
                    putParcelable(ARG_ENTRY_LOG_PARAM, eventLogParam)
                }
            }
        }
    }

    /**
     * Re-reads the bundle on every call; a missing bundle, a missing key, a value of the wrong
     * type or a corrupt parcel all yield None, which renders an empty sheet.
     */
    private fun getStockGuruType(): StockGuruBottomSheetType {
        return arguments?.getParcelableCompat(
            key = ARG_STOCK_GURU_BOTTOM_SHEET_TYPE,
            valueType = StockGuruBottomSheetType::class.java
        ) ?: StockGuruBottomSheetType.None
    }

    /**
     * Follows the same fallback rule as the type getter, returning DEFAULT when the parameter
     * cannot be read.
     */
    private fun getEventLogParam(): StockGuruEventLogParam {
        return arguments?.getParcelableCompat(
            key = ARG_ENTRY_LOG_PARAM,
            valueType = StockGuruEventLogParam::class.java
        ) ?: StockGuruEventLogParam.DEFAULT
    }

    override fun getTheme(): Int {
        return R.style.StockGuruBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // so it is released when that view is destroyed rather than when it is merely
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Remembered so every screen receives the same lambda across recompositions; the
                // sheet is dismissed before the survey statistic is recorded.
                val closeCallback = remember {
                    {
                        dismiss()
                        consumeFeatureCSATSurveyStatistic(
                            eventType = FeatureSurveyEventType.StockGuru,
                            surveyType = FeatureSurveyType.CSAT
                        )
                    }
                }

                // The interop connection passes nested scroll events from the Compose content to
                // the View-based bottom sheet behavior.
                Surface(
                    modifier = Modifier
                        .nestedScroll(
                            connection = rememberNestedScrollInteropConnection()
                        ),
                    shape = RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp
                    ),
                    color = ColorFF333333
                ) {
                    // Each branch calls getStockGuruType again and casts the result; because the
                    // arguments do not change, the cast matches the branch, and the safe casts
                    // fall back to an empty id if they fail. None draws nothing.
                    when (getStockGuruType()) {
                        is StockGuruBottomSheetType.CustomGroupStockGuru -> {
                            CustomGroupStockGuruScreen(
                                customGroupId = (getStockGuruType() as? StockGuruBottomSheetType.CustomGroupStockGuru)?.customGroupId.orEmpty(),
                                onDismiss = closeCallback,
                                eventLogParam = getEventLogParam(),
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        is StockGuruBottomSheetType.TwStockGuru -> {
                            TwStockGuruScreen(
                                stockId = (getStockGuruType() as? StockGuruBottomSheetType.TwStockGuru)?.stockId.orEmpty(),
                                onDismiss = closeCallback,
                                eventLogParam = getEventLogParam(),
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        is StockGuruBottomSheetType.InventoryStockGuru -> {
                            InventoryStockGuruScreen(
                                onDismiss = closeCallback,
                                eventLogParam = getEventLogParam(),
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        is StockGuruBottomSheetType.SearchStockGuru -> {
                            // Unlike the other screens, the search screen is given no event-log
                            // parameter.
                            SearchStockGuruScreen(
                                searchPackage = (getStockGuruType() as StockGuruBottomSheetType.SearchStockGuru).searchPackage,
                                onDismiss = closeCallback,
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        is StockGuruBottomSheetType.None -> {}
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the dialog is not a BottomSheetDialog, the cast gives null and none of the settings
        // below are applied.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        behavior?.apply {
            isDraggable = false
            // Turning off fit-to-contents is needed for expandedOffset to take effect; the sheet
            // then expands to full height minus the offset.
            isFitToContents = false
            expandedOffset = OFFSET_FROM_TOP_DP.dpToPx().toInt()
            // Setting the state last opens the sheet straight to its expanded position with the
            // configuration above already in place.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}

/**
 * 讀取Parcelable參數，資料損毀時回傳null
 */
private fun <T : Parcelable> Bundle.getParcelableCompat(key: String, valueType: Class<T>): T? {
    // Only BadParcelableException is caught; BundleCompat itself returns null for a missing key or
    // a value of another class, and any other exception still propagates.
    return try {
        BundleCompat.getParcelable(this, key, valueType)
    } catch (e: BadParcelableException) {
        null
    }
}
