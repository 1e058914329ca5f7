/*
 * Groups many string settings and optional identifiers into one immutable value with defaults, so
 * a caller names only the fields it needs.
 */
package com.privovio.publicfeature.feature.club.view.club.club.data

/**
 * State fields default to an empty string, while the uuid fields default to null, so an unset
 * value is an empty string in one group and null in the other; copy() gives changed variants
 * without mutation.
 */
data class ForumClubParams(
    val loginRedirectDeepLink: String = "",
    val stateArticleInEdit: String = "",
    val stateArticleUpdateTime: String = "",
    val statePublishArticle: String = "",
    val stateArticleId: String = "",
    val stateIntent: String = "",
    val stateIsAdmin: String = "",
    val stateFundIndexId: String = "",
    val stateFundIndexList: String = "",
    val stateCommKey: String = "",
    val stateCommKeyGroup: String = "",
    val statePhotos: String = "",
    val stateInitialIndex: String = "",
    val stateArticleType: String = "",
    val stateBoardId: String = "",
    val uuidRedirectByArticle: String? = null,
    val uuidRedirectMarketButton: String? = null,
    val uuidRedirectFund: String? = null,
    val uuidRedirectSingleStock: String? = null,
    val uuidRedirectByImage: String? = null,
    val uuidRedirectByArticleCreating: String? = null,
    val uuidRedirectByArticleEdit: String? = null,
    val marketType: MarketType = MarketType.TW_STOCK,
    val statePageIndex: String? = null,
) {
    /**
     * marketType falls back to TW_STOCK when a caller gives none.
     */
    enum class MarketType() {
        TW_STOCK,
        US_STOCK
    }
}
