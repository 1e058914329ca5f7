package com.privovio.publicfeature.feature.stockguru.screen.customgroup.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupSummaryStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * 底下的 ComposableSingletons 物件，是為了讓 Preview 時使用的唯一實體
 */
object ComposableSingletons {

    //CustomGroupStockGuruDropDownViewKt_ComposableSingletons
    val lambda1626687251: @Composable () -> Unit = {
        val items = listOf(
            CustomGroupItem(
                id = "1",
                name = "自選股清單1",
                commodityIds = listOf("2330"),
                isSelected = true,
                summaryStatus = CustomGroupSummaryStatus.HasSummary
            ),
            CustomGroupItem(
                id = "2",
                name = "自選股清單2",
                commodityIds = listOf("2317"),
                isSelected = false,
                summaryStatus = CustomGroupSummaryStatus.NotFetched
            )
        )
        CustomGroupStockGuruDropDownView(
            currentCustomGroupItem = items.first(),
            items = items,
            isLoading = true,
            isLoadFail = false,
            selectedItemCallback = {

            },
            updateCustomGroupCallback = {

            },
            createCustomGroupCallback = {

            },
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(color = ColorFF414141)
        )
    }

    //CustomGroupStockGuruDropDownViewKt_ComposableSingletons
    val lambda1288556790: @Composable () -> Unit = {
        val items = listOf(
            CustomGroupItem(
                id = "1",
                name = "自選股清單1",
                commodityIds = listOf("2330"),
                isSelected = true,
                summaryStatus = CustomGroupSummaryStatus.HasSummary
            ),
            CustomGroupItem(
                id = "2",
                name = "自選股清單2",
                commodityIds = listOf("2317"),
                isSelected = false,
                summaryStatus = CustomGroupSummaryStatus.NotFetched
            )
        )
        CustomGroupStockGuruDropDownView(
            currentCustomGroupItem = items.first(),
            items = items,
            isLoading = false,
            isLoadFail = true,
            selectedItemCallback = {

            },
            updateCustomGroupCallback = {

            },
            createCustomGroupCallback = {

            },
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(color = ColorFF414141)
        )
    }

}
