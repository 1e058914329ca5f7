/*
 * Three article listing kinds, each paired with a fixed string value.
 */
package com.privovio.forum.core.articles

enum class StockArticlesByTypeType(val value: String) {
    NEWS("News"),
    COLUMNIST_HOTTEST("ColumnistHottest"),
    COLUMNIST_LATEST("ColumnistLatest")
}
