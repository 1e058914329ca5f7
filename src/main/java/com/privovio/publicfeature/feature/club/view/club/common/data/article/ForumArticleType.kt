/*
 * Enum distinguishing two forum article kinds: Normal and Club.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.article

/**
 * 論壇文章類型
 */
enum class ForumArticleType {
    /**
     * 一般文章
     */
    Normal,
    
    Club
}
