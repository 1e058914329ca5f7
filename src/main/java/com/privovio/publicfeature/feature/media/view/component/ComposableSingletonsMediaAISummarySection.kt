/*
 * Two previews of MediaAISummarySection use fixed summary lists that start in opposite states: six
 * entries start expanded and two start collapsed. Both pass a no-op onCollapseStateChanged, so
 * toggling in a preview reports to nothing.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun MediaAISummarySectionSampleA() {
    val summaryList = listOf(
        "美股市場反彈：美國市場受到川普可能放寬關稅措施的消息影響，美股盤前大幅上漲，科技股領漲，尤其AI軟件股表現突出。",
        "關稅政策的影響：川普政府可能縮小對等關稅措施的範圍，並豁免某些行業和國家。",
        "指數表現與市場氛圍：標普500指數超過85%成分股上漲，顯示市場買入意願強烈。",
        "特斯拉股價走勢：特斯拉以高開高走的方式領漲，主要受市場情緒推動。",
        "LUNR財報影響：儘管其業績與指引未達市場預期，但因訂單積壓增加和契約優勢，股價反彈。",
        "比特幣相關股票動態：加密貨幣概念股集體上漲，反映風險偏好回升。"
    )
    // isCollapseOnInit is false here and true in sample B, so the longer list is the one that
    // starts open.
    MediaAISummarySection(
        aiSummaryList = summaryList,
        onCollapseStateChanged = {},
        isCollapseOnInit = false
    )
}

@Composable
@Preview
fun MediaAISummarySectionSampleB() {
    val shortList = listOf(
        "美股市場反彈：美國市場受到川普可能放寬關稅措施的消息影響。",
        "關稅政策的影響：川普政府可能縮小對等關稅措施的範圍。"
    )
    MediaAISummarySection(
        aiSummaryList = shortList,
        onCollapseStateChanged = {},
        isCollapseOnInit = true
    )
}
