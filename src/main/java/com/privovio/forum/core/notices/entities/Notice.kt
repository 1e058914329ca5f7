/*
 * Read-only notice accessors, implemented by DTONotice from a NoticeDTO and its resolved
 * replacements.
 */
package com.privovio.forum.core.notices.entities

/**
 * 通知
 */
interface Notice {
    fun type(): NoticeType
    fun title(): String
    fun content(): String
    fun replacements(): List<Replacement>
    fun mergeKey(): String
    fun deeplink(): String
    fun isRead(): Boolean
    fun isNew(): Boolean
    fun updateTime(): Long
}
