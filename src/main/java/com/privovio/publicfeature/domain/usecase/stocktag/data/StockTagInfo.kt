package com.privovio.publicfeature.domain.usecase.stocktag.data

/**
 * 股票主頁標籤資訊
 */
data class StockTagInfo(
    /**
     * 產業類別標籤
     */
    val industryTag: TagItem?,
    /**
     * 概念類別標籤
     */
    val conceptTags: List<TagItem>
)
