/*
 * Holds three shared composable lambdas, each drawing the index-topic completion view with a
 * different set of prompts. All three share one card style: full width, rounded with an 8 dp
 * radius on every corner except a square top-left, then filled with ColorFF414141. Clip comes
 * before background, so the fill follows the rounded outline; swapping the two would paint a plain
 * rectangle. Each lambda is created once by composableLambdaInstance and cast so callers can
 * invoke it as a function of Composer and Int.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * Bundle of common composable lambdas which used at extend indexes topic complete.
 */
internal object `ComposableSingletons$ExtendTopicIndexCompleteViewKt` {
    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$2088283175`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2088283175, false, @Composable {
            // Two prompts: intraday news keeps updating, so the user should check back after
            // looking at their stocks, and a summary will follow after the close.
            ExtendTopicIndexCompleteView(
                summaryText = listOf(
                    "盤中資訊會不斷更新，關心完你的股票後，一定要再回來看看有沒有新消息唷",
                    "收盤之後也會幫你統整資訊，到時候見 (๑•̀ㅂ•́)و✧"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(ColorFF414141)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-167102215`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-167102215, false, @Composable {
            // One prompt for the pre-market stage, telling the user to come back after the open to
            // discuss live conditions.
            ExtendTopicIndexCompleteView(
                summaryText = listOf(
                    "盤前資訊該提醒的我都已經告訴你了，開盤後再來找我討論即時狀況吧~"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(ColorFF414141)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1205204338`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1205204338, false, @Composable {
            // One prompt for the after-market stage, suggesting a return before the next day's
            // open.
            ExtendTopicIndexCompleteView(
                summaryText = listOf(
                    "看來你已經掌握所有盤後資訊了，明天開盤前再回來看看吧! (๑•̀ω•́)ノ"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(ColorFF414141)
            )
        }) as Function2<Composer, Int, Unit>
}
