/*
 * Draws a trend-alert section made of a header row and, below it, the alert table. The header row
 * shows a mascot image next to a dark speech bubble with a fixed prompt. The alert groups, the
 * authorization and the click callback are passed unchanged to TrendAlertTableView, which draws
 * the rows and reports taps. The section keeps no state of its own and draws nothing when the
 * group list is empty.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Taps on table items reach the caller only through onClickTableItem, called with the
 * StockTrendAlertType that TrendAlertTableView supplies.
 */
@Composable
fun TrendAlertTableField(
    appAuthorization: AppAuthorization,
    stockTrendAlertGroupList: List<StockTrendAlertGroup>,
    onClickTableItem: (StockTrendAlertType) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty list, neither the header bubble nor the table is drawn and the caller's
    // modifier is never applied, so the section takes no space.
    if (stockTrendAlertGroupList.isEmpty()) return
    // The caller's modifier applies only to this outer Column, and the table below always fills
    // its width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The mascot keeps its own width, and the bubble Box takes all the remaining width through
        // weight(1f), 5dp apart. The tail image is drawn after the bubble, so it sits on top at
        // the Box's bottom-start corner.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 造型人物
            Box(
                modifier = Modifier.padding(top = 18.dp)
            ) {
                // The 18dp top padding sets the mascot 18dp below the top of the row.
                StockGuruImageField(stockGuruImage = R.drawable.public_feature_feature_stockguru_robot_wink)
            }

            // 文字說明
            Box(
                modifier = Modifier.weight(1f)
            ) {
                // 氣泡背景
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = ColorFF333333)
                        .offset(x = 4.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The bubble's offset comes after background in its modifier chain. The text
                    // and its padding are therefore shifted 4dp right, while the dark background
                    // stays in place. The 1.2em line height at 16 gives lines about 19.2 units
                    // tall.
                    Text(
                        text = "\u53ef\u4ee5\u6839\u64da\u4e0b\u65b9\u63d0\u9192\u4f86\u8abf\u6574\u5eab\u5b58\u5466\uff01",
                        color = ColorFFFFFFFF,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em
                    )
                }

                // 尾巴
                Image(
                    modifier = Modifier
                        .size(15.dp)
                        .align(Alignment.BottomStart),
                    painter = painterResource(id = R.drawable.public_feature_feature_stock_guru_conversation_bottom_start_corner),
                    contentDescription = null
                )
            }
        }

        /*警示內容*/
        TrendAlertTableView(
            appAuthorization = appAuthorization,
            stockTrendAlertGroupList = stockTrendAlertGroupList,
            onClickTableItem = onClickTableItem,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The preview wraps its content in PublicFeatureTheme, so anything placed inside uses the app
 * theme.
 */
@Preview
@Composable
private fun TrendAlertTableFieldPreview() {
    PublicFeatureTheme {

    }
}
