/*
 * Draws the header row of a realtime stock list, with one equally wide cell per header entry. Each
 * cell shows the header name shrunk to fit on one line. A sortable header also gets a sort icon,
 * picked by getTabImageBySortedType from the header and the current sortedType. Taps reach
 * onClickHeader only for headers whose canSort is true. The first cell aligns its contents to the
 * start and every later cell aligns to the end.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListSortedType
import com.privovio.publicfeature.ui.foundation.R

@Composable
fun StockRealtimeListHeadersView(
    stockRealtimeListHeaders: List<StockRealtimeListHeader>,
    sortedType: StockRealtimeListSortedType,
    onClickHeader: (StockRealtimeListHeader) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every cell has weight 1f with fill, so the headers split the width left after padding
        // and the 4.dp gaps equally. For example, three headers lose two 4.dp gaps and each takes
        // a third of the rest.
        stockRealtimeListHeaders.forEachIndexed { index, header ->
            val weightModifier = Modifier
                .fillMaxHeight()
                .weight(
                    weight = 1f,
                    fill = true
                )
            // Only the first column hugs the start edge; the others align right, for example over
            // numeric values.
            val horizontalArrangement = if (index == 0) {
                Arrangement.Start
            } else {
                Arrangement.End
            }

            // With enabled tied to canSort, a header that cannot sort ignores taps, so
            // onClickHeader never sees it.
            Row(
                modifier = weightModifier
                    .clickable(
                        onClick = { onClickHeader(header) },
                        enabled = header.canSort
                    ),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 17.dp height keeps every cell the same height whatever font size
                // auto-sizing picks.
                Box(
                    modifier = Modifier.height(17.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The step-based auto size tries sizes from 12.sp down to 6.sp until the name
                    // fits on its single line.
                    BasicText(
                        text = header.headerName,
                        style = TextStyle(lineHeight = 1.2.em),
                        maxLines = 1,
                        color = remember {
                            // The producer is a singleton object, so remember hands back that same
                            // instance on each recomposition.
                            StockRealtimeListHeaderColorProducer
                        },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.sp,
                            maxFontSize = 12.sp
                        )
                    )
                }

                // The spacer and icon appear together, and only when the header can sort and a
                // drawable is found; otherwise the name stands alone.
                if (header.canSort) {
                    getTabImageBySortedType(
                        header = header,
                        sortedType = sortedType
                    )?.let { tabImage ->
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = tabImage),
                            contentDescription = null,
                            modifier = Modifier.size(
                                width = 8.dp,
                                height = 15.dp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a header and the current sort to an icon. Price and PriceChanged show up, down or neutral
 * icons, and every other header gets null.
 */
@DrawableRes
private fun getTabImageBySortedType(
    header: StockRealtimeListHeader,
    sortedType: StockRealtimeListSortedType
): Int? {
    return when (header) {
        // IngredientStock never gets an icon, even if its canSort is true.
        StockRealtimeListHeader.IngredientStock -> {
            return null
        }
        StockRealtimeListHeader.Price -> {
            // The icon reflects this column only. For example, with header Price and sortedType
            // PriceChangedUpToDown, the else branch gives the neutral icon because another column
            // is sorted.
            return when (sortedType) {
                // A DownToUp sort shows the up arrow, and an UpToDown sort shows the down arrow.
                StockRealtimeListSortedType.PriceDownToUp -> {
                    R.drawable.public_feature_ui_btn_sort_up
                }
                StockRealtimeListSortedType.PriceUpToDown -> {
                    R.drawable.public_feature_ui_btn_sort_down
                }
                else -> {
                    R.drawable.public_feature_ui_btn_sort_normal
                }
            }
        }
        StockRealtimeListHeader.PriceChanged -> {
            return when (sortedType) {
                StockRealtimeListSortedType.PriceChangedDownToUp -> {
                    R.drawable.public_feature_ui_btn_sort_up
                }
                StockRealtimeListSortedType.PriceChangedUpToDown -> {
                    R.drawable.public_feature_ui_btn_sort_down
                }
                else -> {
                    R.drawable.public_feature_ui_btn_sort_normal
                }
            }
        }
        else -> null
    }
}
