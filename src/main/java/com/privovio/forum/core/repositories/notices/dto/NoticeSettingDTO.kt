/*
 * Whether notices of one NoticeType are enabled.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.forum.core.notices.entities.NoticeType

interface NoticeSettingDTO {
    fun type() : NoticeType

    fun enabled() : Boolean
}
