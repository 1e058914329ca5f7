/*
 * Renders three design-time previews of ExtendTopicIndexCompleteView, one per market phase
 * (pre-market, intraday, after-market). Each passes a fixed list of summary lines and the same
 * card modifier. Nothing in the file calls these private functions; the Compose preview tooling
 * renders them, and they share no state.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

@Preview(showBackground = true)
@Composable
private fun IndexCompleteTopicPreview() {
    // A single entry previews the one-line case of the summary list.
    val list = listOf(
        "盤前資訊該提醒的我都已經告訴你了，開盤後再來找我討論即時狀況吧~"
    )
    // The shape's corners run topStart, topEnd, bottomEnd, bottomStart, so only the top-left
    // corner stays square. Clip comes before background so that the fill is painted inside the
    // rounded shape.
    ExtendTopicIndexCompleteView(
        summaryText = list,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(
                color = ColorFF414141,
            )
    )
}

@Preview(showBackground = true)
@Composable
private fun IndexInsideMarketCompleteTopicPreview() {
    // Two entries preview the multi-line case. The second line writes its emoticon as escaped code
    // points.
    val list = listOf(
        "盤中資訊會不斷更新，關心完你的股票後，一定要再回來看看有沒有新消息唷",
        "收盤之後也會幫你統整資訊，到時候見 (\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648\u2727"
    )
    ExtendTopicIndexCompleteView(
        summaryText = list,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(
                color = ColorFF414141,
            )
    )
}

@Preview(showBackground = true)
@Composable
private fun IndexAfterMarketCompleteTopicPreview() {
    // Back to one entry, with the emoticon written as literal characters.
    val list = listOf(
        "看來你已經掌握所有盤後資訊了，明天開盤前再回來看看吧! (๑•̀ω•́)ノ"
    )
    ExtendTopicIndexCompleteView(
        summaryText = list,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(
                color = ColorFF414141,
            )
    )
}
