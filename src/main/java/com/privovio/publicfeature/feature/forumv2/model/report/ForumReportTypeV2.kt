/*
 * Defines the report reasons offered to users, each with its display text, and maps every one onto
 * the use-case layer's ForumReportType entry of the same name.
 */
package com.privovio.publicfeature.feature.forumv2.model.report

import androidx.compose.runtime.Stable
import com.privovio.publicfeature.domain.model.forum.report.ForumReportType

/**
 * 檢舉類型
 * @param[reason] 顯示給使用者的檢舉原因文字
 */
@Stable
enum class ForumReportTypeV2(val reason: String) {
    ArticleIsAd("廣告、商業宣傳"),
    BlameOther("歧視或謾罵他人"),
    PushUserOutside("推廣外部社群或平台"),
    AwardToInteract("以獎勵、標的誘導互動"),
    ContentOrTagStockNoRelation("內文與標記的個股毫無關聯性"),
    DuplicateContent("相同內容重複洗版")
}

/**
 * 將ForumReportTypeV2轉換為原本use case的ForumReportType
 *
 */
internal fun ForumReportTypeV2.toUseCaseForumReportType(): ForumReportType {
    // The when is used as an expression with no else branch, so a new ForumReportTypeV2 entry will
    // not compile until it is mapped here.
    return when(this){
        ForumReportTypeV2.ArticleIsAd -> ForumReportType.ArticleIsAd
        ForumReportTypeV2.BlameOther -> ForumReportType.BlameOther
        ForumReportTypeV2.PushUserOutside -> ForumReportType.PushUserOutside
        ForumReportTypeV2.AwardToInteract -> ForumReportType.AwardToInteract
        ForumReportTypeV2.ContentOrTagStockNoRelation -> ForumReportType.ContentOrTagStockNoRelation
        ForumReportTypeV2.DuplicateContent -> ForumReportType.DuplicateContent
    }
}
