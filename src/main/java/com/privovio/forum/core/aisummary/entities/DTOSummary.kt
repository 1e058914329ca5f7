/*
 * Exposes one EndTimeGroupDTO.SummaryDTO through the Summary interface, with each getter returning
 * the matching DTO field unchanged.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.EndTimeGroupDTO

/**
 * The dto property is public, so other code in the module can reach the raw DTO.
 */
internal class DTOSummary(val dto: EndTimeGroupDTO.SummaryDTO): Summary {
    override fun articleIds(): List<Long> {
        return dto.articleIds
    }

    override fun description(): String {
        return dto.description
    }

    override fun endTime(): Long {
        return dto.endTime
    }

    override fun startTime(): Long {
        return dto.startTime
    }

    override fun title(): String {
        return dto.title
    }

    override fun sentiment(): Int {
        // The sentiment is the DTO's raw Int, with no range check or mapping here.
        return dto.sentiment
    }

}
