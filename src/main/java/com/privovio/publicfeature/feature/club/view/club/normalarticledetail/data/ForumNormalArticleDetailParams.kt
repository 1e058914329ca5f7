/*
 * Bundles string-valued state and redirect markers into one immutable value with generated
 * equality and copy; every field has a default, so callers pass only what they need by name.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail.data

/**
 * Numeric and yes/no values, such as the initial index and the admin flag, are stored as text, so
 * readers must parse them; state fields default to empty strings, redirect fields to null.
 */
data class ForumNormalArticleDetailParams(
    val stateArticleInEdit: String = "",

    val stateArticleUpdateTime: String = "",

    /**
     * 是否為KOL管理者
     */
    val stateIsAdmin: String = "",

    val stateArticleId: String = "",

    /**
     * 是否為從其他地方導入文章編輯頁面
     */
    val stateIntent: String = "",

    val statePhotos: String = "",

    /**
     * 基金指數頁ID
     */
    val stateFundIndexId: String = "",

    /**
     * 基金指數頁集合
     */
    val stateFundIndexList: String = "",

    /**
     *  SingleStock股票代碼
     */
    val stateCommKey: String = "",

    /**
     * SingleStock股票代碼集合
     */
    val stateCommKeyGroup: String = "",

    /**
     * 僅用於sigleStock，要觀看第幾個股票，由0為基底
     */
    val stateInitialIndex: String = "",

    /**
     * 自訂交易加入: 是否點擊交易按鈕進入
     */
    val uuidRedirectMarketButton: String? = null,

    /**
     * 自訂交易加入: 是否由基金頁面點進來
     */
    val uuidRedirectFund: String? = null,

    /**
     * 自訂交易加入: 是否由個股頁面點進來
     */
    val uuidRedirectSingleStock: String? = null,

    /**
     * 自訂交易加入: 是否由文章圖片頁面點進來
     */
    val uuidRedirectByImage: String? = null,

    /**
     * 自訂交易加入: 是否由一般文章編輯頁面進入
     */
    val uuidRedirectByArticleEdit: String? = null,

    /**
     * 自訂交易加入: 總經要跳"美股"還是"台股"
     */
    val marketType: MarketType = MarketType.TW_STOCK,
) {
    /**
     * Supplies the type of marketType, which falls back to TW_STOCK when the caller passes none.
     */
    enum class MarketType {
        TW_STOCK,
        US_STOCK,
    }
}
