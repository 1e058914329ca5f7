/*
 * Reads every notice field from its DTO except the replacements, which are passed in with their
 * names already looked up and returned as given. Each call reads the DTO anew.
 */
package com.privovio.forum.core.notices.entities

import com.privovio.forum.core.repositories.notices.dto.NoticeDTO

class DTONotice(
    private val dto: NoticeDTO,
    private val replacements: List<Replacement>
) : Notice {
    override fun type(): NoticeType = dto.type()
    override fun title(): String = dto.title()
    override fun content(): String = dto.content()
    override fun replacements(): List<Replacement> = replacements
    override fun mergeKey(): String = dto.mergeKey()
    override fun deeplink(): String = dto.deeplink()
    override fun isRead(): Boolean = dto.isRead()
    override fun isNew(): Boolean = dto.isNew()
    override fun updateTime(): Long = dto.updateTime()
}
