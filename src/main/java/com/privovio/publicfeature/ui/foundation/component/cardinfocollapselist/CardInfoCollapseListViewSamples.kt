/*
 * Shows six FAQ cards in a CardInfoCollapseListView that fills a full-size box painted with the
 * theme's surfacePrimary colour, and lets each card open and close. The list of cards and the
 * onExpand callback are both created inside remember, so they survive recomposition and the
 * callback always writes to the same list it was built with. When CardInfoCollapseListView reports
 * a change, onExpand replaces the entry at that index with a copy whose expanded flag is the new
 * value. The state list sees that replacement and recomposes the view. The callback ignores its
 * third, String argument.
 */
package com.privovio.publicfeature.ui.foundation.component.cardinfocollapselist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.component.cardinfocollapselist.data.CollapseCardInfo
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/** A set of [androidx.compose.runtime.Composable] functions that is maintained and shared by Compose compiler for Kotlin. */
internal object CardInfoCollapseListViewSamples {

    /**
     * Full-size box on the primary surface colour showing the momentum stock FAQ as a collapsible card list,
     * where expanding or collapsing a card updates its entry in the remembered list.
     */
    internal val momentumStockFaqList: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
            contentAlignment = Alignment.TopStart,
            content = {
                val list = remember {
                    // mutableStateListOf gives a snapshot state list, so the view recomposes when
                    // an element is assigned by index, as onExpand does. It does not recompose
                    // when a field inside an element changes. Without the remember around it, each
                    // recomposition would rebuild the six entries as written here and drop any
                    // expanded flags set since. The entries leave expanded at its default. The
                    // list holds six items, so onExpand must only receive indexes 0 to 5; any
                    // other index throws from the list.
                    mutableStateListOf(
                        CollapseCardInfo(
                            title = "動能飆股策略簡介",
                            content = "動能策略是被學術界、業界共同認證，可以夠提供超高報酬的策略。所謂的動能，就股價走勢的強落程度。股價漲幅越大，代表動能越強。簡單來說，這個策略就是專挑股強勢股來博弈，因為不考慮任何基本面因子，對很多人來說，這簡直是在賭博。沒錯！這個策略完完全全就是一個博弈策略！",
                        ),
                        CollapseCardInfo(
                            title = "動能飆股一定能賺錢嗎？",
                            content = "如果你期待隨便買一檔，都可以賺錢的話，那就大錯特錯。動能飆股的勝率僅44％，隨便買一檔股票，有一半的機率會賠錢。但動能策略的優勢在於賠率達1.5倍，也就是獲利交易帶來報酬會比虧損交易的損失還多50％。如果長期重複執行，將可獲得正期望報酬。根據我們執行100次的回溯測試，推估平均年化報率可達26％（標準差為5.5％)。正常情況下，如果你的運氣超級差，落到三個標準差外，應該還是能創造正報酬率。（上述的推論，都是建構在長期持續執行的前提下）",
                        ),
                        CollapseCardInfo(
                            title = "如何挑選動能飆股？",
                            content = "每天選出來的動能飆股很多，要如何挑選一檔呢？其實答案很簡單，就是隨便挑選一檔。經過我們回測及實證，未來真的無法預測，因此無法提前知道哪一檔股票會飆得最兇。長期而言，你的分析並不容易提高勝率或賠率。因此，我們強烈建議大家不要花任何心思去分析研究，就簡簡單單的每天隨便挑一檔。",
                        ),
                        CollapseCardInfo(
                            title = "動能飆股如何操作？",
                            content = "將資金分成8～12等分，每天至少買一、兩檔股票（可以是重複的股票）。\n" +
                                "每一檔股票不要持有超過15天（建議持有8～12天）。\n" +
                                "綜合上述的操作，最終手上隨時應該會持有8～24檔股票。\n" +
                                "並且每天進行汰換一、二檔股票，不須盯盤，可固定時間買賣。\n" +
                                "可以點擊「20%實戰筆記」查看官方的實戰績效分享！",
                        ),
                        CollapseCardInfo(
                            title = "動能飆股的風險？",
                            content = "動能飆股策略是非常典型的高風險策略。根據我們執行100次的回測顯示，平均的最大回落約為50％。 原則上每天交易的股票越多，回落會越低，但因為策略的特性就是追高，因此不論在怎麼分散投資，回落的幅度也不會小於40%。因此必須要有心理準備獲利回吐的幅度會超過40%。",
                        ),
                        CollapseCardInfo(
                            title = "動能飆股策略的停損、停利規則？",
                            content = "根據我們回測的數據顯示，不停損、不停利能夠創造最佳的報酬。因此關於停損、停利我們沒有好的參考建議。",
                        ),
                    )
                }
                val onExpand = remember {
                    { index: Int, isExpand: Boolean, _: String ->
                        list[index] = list[index].copy(expanded = isExpand)
                    }
                }
                CardInfoCollapseListView(
                    collapseCardInfoList = list,
                    onExpandChange = onExpand,
                    modifier = Modifier.matchParentSize()
                )
            }
        )
    }
}
