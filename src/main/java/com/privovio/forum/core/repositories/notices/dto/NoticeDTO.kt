/*
 * One notice as the repository returns it. Its content has placeholders that the ReplacementDTO
 * list fills, and type with mergeKey is the pair that NoticeRepository.setRead takes.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.forum.core.notices.entities.NoticeType

interface NoticeDTO {
    fun replacement() : List<ReplacementDTO>

    fun content() : String

    fun mergeKey() : String

    fun type() : NoticeType

    fun isRead() : Boolean

    fun deeplink() : String

    fun title() : String

    fun updateTime() : Long

    fun isNew() : Boolean
}
