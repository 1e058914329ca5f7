package com.privovio.publicfeature.domain.model.forum.report

/**
 * 檢舉種類
 *
 */
enum class ForumReportType(val code: Int) {
    /**
     * 廣告文章
     */
    ArticleIsAd(1),

    /**
     * 歧視他人
     */
    BlameOther(2),

    /**
     * 複製貼上文章
     */
    DuplicateContent(3),

    /**
     * 其他
     */
    OtherReason(4),

    /**
     * 導流使用者至站外
     */
    PushUserOutside(5),

    /**
     * 為贈品互動
     */
    AwardToInteract(6),

    /**
     * 標的與貼文無關
     */
    ContentOrTagStockNoRelation(7),

    /**
     * 無意義提問
     */
    MeaninglessAsking(8)
}
