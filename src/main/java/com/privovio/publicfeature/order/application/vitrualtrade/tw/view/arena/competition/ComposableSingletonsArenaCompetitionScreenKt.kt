package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * Composable singletons — 用於儲存靜態 Lambda，確保其在重組之間保持單例（Singleton），
 * 避免因重新建立 Lambda 導致的不必要重組。
 */
internal object ComposableSingletonsArenaCompetitionScreenKt {
    // 空白的分頁內容
    val lambda: @Composable PagerScope.(Int) -> Unit = {
    }
}
