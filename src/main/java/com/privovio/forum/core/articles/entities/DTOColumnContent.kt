/*
 * Exposes an article DTO's column data as ColumnContent, taking the title from the article itself
 * and the unlock fields from its column content.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ColumnContentDTO

/**
 * 以 [ColumnContentDTO] 實做 [ColumnContent]
 */
class DTOColumnContent(private val dto: ArticleDTO) : ColumnContent {

    /**
     * Fetched from the DTO once, on the first unlockCount call, and reused afterwards.
     */
    private val columnContent by lazy {
        dto.columnContent()
    }

    // 文章標題
    override fun title(): String {
        return dto.title()
    }

    // 解鎖該文章所需的鑽石
    override fun pCoinForUnlock(): Long {
        return dto.columnContent().pCoinForUnlock()
    }

    // 解鎖次數
    override fun unlockCount(): Long {
        return columnContent.unlockCount()
    }

    // 解鎖行為
    override fun authType(): ColumnContent.AuthType {
        return dto.columnContent().authType()
    }
}
