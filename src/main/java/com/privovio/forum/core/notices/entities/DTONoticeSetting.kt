/*
 * Copies type and enabled from the DTO once, at construction, into fixed properties.
 */
package com.privovio.forum.core.notices.entities

import com.privovio.forum.core.repositories.notices.dto.NoticeSettingDTO

class DTONoticeSetting(dto: NoticeSettingDTO) : NoticeSetting {
    override val noticeType: NoticeType = dto.type()
    override val enabled: Boolean = dto.enabled()
}
