package com.privovio.publicfeature.feature.forumv2.model.report

import androidx.compose.runtime.Stable

/**
 * 檢舉類型
 * @param[reason] 顯示給使用者的檢舉原因文字
 */
@Stable
enum class ForumReportTypeV2(val reason: String) {
    /**
     * Adding an entry needs a matching case in toUseCaseForumReportType, which has no else branch.
     */
    ArticleIsAd("廣告、商業宣傳"),
    BlameOther("歧視或謾罵他人"),
    PushUserOutside("推廣外部社群或平台"),
    AwardToInteract("以獎勵、標的誘導互動"),
    ContentOrTagStockNoRelation("內文與標記的個股毫無關聯性"),
    DuplicateContent("相同內容重複洗版")
}
