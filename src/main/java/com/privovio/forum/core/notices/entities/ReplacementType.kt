/*
 * Lists the keyword kinds a notice text can replace, with NONE meaning no replacement.
 */
package com.privovio.forum.core.notices.entities

/**
 * 通知替換的關鍵字
 */
enum class ReplacementType {
    NONE,

    /**
     * 使用者
     */
    MEMBER,

    /**
     * 股票
     */
    STOCK,

    /**
     * 社團名稱
     */
    GROUP
}
