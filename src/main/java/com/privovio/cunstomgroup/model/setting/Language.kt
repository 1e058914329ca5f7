package com.privovio.cunstomgroup.model.setting

/**
 * 語系
 */
enum class Language {
    /**
     * 英文
     */
    ENGLISH,

    /**
     * 正體中文
     */
    TRADITIONAL_CHINESE
}
