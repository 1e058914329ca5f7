package com.privovio.forum.core.notices.entities

/**
 * 通知設定: whether notices of one type are pushed.
 */
interface NoticeSetting {
    val noticeType: NoticeType
    val enabled: Boolean
}
