/*
 * Holds a fixed list of realized-profit entries so that a lazy list's item slot can draw each row
 * by index, with row backgrounds alternating in a striped pattern.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.RealizedProfit

internal class RealizedProfitItemContent(
    private val content: List<RealizedProfit>
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // An index past the end of the list draws nothing instead of throwing.
        val item = content.getOrNull(index = index) ?: return
        // Even indexes get the pocket_color_2c2c2c fill and odd ones stay transparent. For
        // example, rows 0, 2 and 4 are filled and rows 1 and 3 are not.
        val colorId = if (index % 2 == 0) {
            R.color.pocket_color_2c2c2c
        } else {
            android.R.color.transparent
        }
        RealizedProfitItem(
            profit = item,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = colorId))
                .padding(
                    horizontal = 12.dp, vertical = 10.dp
                ),
        )
    }
}
