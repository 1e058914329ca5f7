/*
 * Wraps an EndTimeGroupDTO as an EndTimeGroup, passing endTime and sourceCount through and turning
 * each nested summary DTO into a DTOSummary.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.EndTimeGroupDTO

internal class DTOEndTimeGroup(private val dto: EndTimeGroupDTO) : EndTimeGroup {
    override fun endTime(): Long {
        return dto.endTime
    }

    override fun summaries(): List<Summary> {
        // Keeps the DTO's order, and an empty DTO list gives an empty result.
        return dto.summaries.map { DTOSummary(it) }
    }

    override fun sourceCount(): Int {
        return dto.sourceCount
    }
}
