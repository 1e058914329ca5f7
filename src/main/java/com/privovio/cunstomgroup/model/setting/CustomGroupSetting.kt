/*
 * Holds the settings for one custom group: implementers supply the group type, markets and
 * language, and the default list names come from a shared list.
 */
package com.privovio.cunstomgroup.model.setting

/**
 * 設定區
 */
interface CustomGroupSetting {

    /** 股票分群種類 [GroupType] */
    val groupType: GroupType

    /** 股票分群支援的地區 [MarketType] */
    val marketTypes: List<MarketType>

    /** 語系 [Language] */
    val language: Language

    /** 自選股預設名稱 */
    val defaultDocNames: List<String>
        get() = DEFAULT_DOC_NAMES

    companion object {
        /**
         * This list is built on first access and then shared by every implementation that keeps
         * the default getter.
         */
        private val DEFAULT_DOC_NAMES by lazy {
            listOf("自選股清單1", "自選股清單2", "自選股清單3", "自選股清單4", "自選股清單5")
        }
    }
}
