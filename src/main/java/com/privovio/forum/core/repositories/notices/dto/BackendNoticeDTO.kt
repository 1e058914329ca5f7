/*
 * Adapts a backend notification response to NoticeDTO, reading each field from the wrapped body
 * and replacing any null with a fixed default.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.forum.core.notices.entities.NoticeType

class BackendNoticeDTO(private val dto: GetNotifyResponseBody) : NoticeDTO {
    override fun replacement(): List<ReplacementDTO> {
        // A null mapping gives an empty list; otherwise each entry is wrapped one-to-one in
        // BackendReplacementDTO, keeping its order.
        return dto.mapping?.map { BackendReplacementDTO(it) }.orEmpty()
    }

    override fun content(): String {
        return dto.body.orEmpty()
    }

    override fun mergeKey(): String {
        return dto.mergeKey.orEmpty()
    }

    override fun type(): NoticeType {
        // A missing type and an unrecognized type string both become CREATE_ARTICLE; the second
        // case goes through toNoticeType's fallback.
        return dto.notifyType?.toNoticeType() ?: NoticeType.CREATE_ARTICLE
    }

    override fun isRead(): Boolean {
        return dto.read ?: false
    }

    override fun deeplink(): String {
        return dto.deepLink.orEmpty()
    }

    override fun title(): String {
        return dto.title.orEmpty()
    }

    override fun updateTime(): Long {
        return dto.updateTime ?: 0
    }

    override fun isNew(): Boolean {
        return dto.new ?: false
    }
}
