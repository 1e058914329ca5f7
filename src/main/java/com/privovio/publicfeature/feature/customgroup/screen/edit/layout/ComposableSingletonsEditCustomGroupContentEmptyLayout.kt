package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.colorFF252525

/**
 * Shared composable lambdas of the empty custom group content layout.
 * */
object `ComposableSingletons$EditCustomGroupContentEmptyLayoutKt` {

    /**
     * Preview content: the empty layout with two sample popular stocks, one of them already contained.
     * */
    internal val `lambda$-498926310`: @Composable () -> Unit = {
        EditCustomGroupContentEmptyLayout(
            listOf("2330"),
            EditCustomGroupContentEmptyUiState(
                popularStockItems = listOf(
                    CustomGroupPopularStockItem(
                        order = 1,
                        stockName = "台積電",
                        stockId = "2330",
                        price = 1050.0,
                        priceChange = 15.0,
                        quoteChange = 1.45
                    ),
                    CustomGroupPopularStockItem(
                        order = 2,
                        stockName = "鴻海",
                        stockId = "2317",
                        price = 180.0,
                        priceChange = -2.0,
                        quoteChange = -1.1
                    )
                ),
                workingState = WorkingState.Loaded,
            ),
            true,
            {},
            Modifier
                .fillMaxSize()
                .background(colorFF252525)
        )
    }
}
