/*
 * Selects how the article list is laid out: cards or timeline.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

/**
 * 文章列表刊登樣式。
 * - [Card]：卡片樣式。
 * - [Timeline]：時間軸清單樣式。
 */
public enum class NewsfeedListStyle {
    Card,
    Timeline
}
