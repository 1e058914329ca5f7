/*
 * Adapts a backend push-setting record to NoticeSettingDTO; a missing key becomes CREATE_ARTICLE
 * and a missing enable flag reads as disabled.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.backend2.forumocean.service.api.notifysetting.NotifyPushSetting
import com.privovio.forum.core.notices.entities.NoticeType

class BackendNoticeSettingDTO(private val dto: NotifyPushSetting) : NoticeSettingDTO {
    override fun type(): NoticeType {
        return dto.notifySettingKey?.toNoticeType() ?: NoticeType.CREATE_ARTICLE
    }

    override fun enabled(): Boolean {
        return dto.enable ?: false
    }
}
