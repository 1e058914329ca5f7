package com.privovio.publicfeature.feature.search

import android.os.Looper
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityViewModel
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState.CustomGroupToastState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The single-purpose search page's view model as the start binds it: on the custom-group edit
 * page a stock already in the group is not sent again; the page shows the already-in-group toast.
 */
@RunWith(RobolectricTestRunner::class)
class SearchCommodityPagesTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun aStockAlreadyInTheEditedGroupIsNotAddedAgain() {
        val purpose = SearchPurposeType.SinglePurpose.CustomGroupEdit("g1", "自選1", listOf("2330"))
        val viewModel = GlobalContext.get().get<SinglePurposeSearchCommodityViewModel> { parametersOf(purpose) }
        val item = SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, false, 0, true)

        viewModel.setUiRequest(SinglePurposeSearchCommodityUiRequest.OnItemClick(item))

        waitFor { viewModel.uiState.value.customGroupEditState.toastState is CustomGroupToastState.Shown }
        val toast = viewModel.uiState.value.customGroupEditState.toastState as CustomGroupToastState.Shown
        assertEquals(CustomGroupEditToastType.AlreadyInGroup("自選1"), toast.toastType)
        assertEquals(listOf("2330"), viewModel.uiState.value.commodityIds)
    }
}
