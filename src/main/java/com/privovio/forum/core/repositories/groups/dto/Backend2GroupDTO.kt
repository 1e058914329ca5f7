/*
 * Adapts a Backend2 group response into the forum's GroupDTO, reading the wrapped body again on
 * every call and replacing any missing value with a fixed default. The membership position is
 * worked out in two steps. First the raw integer code is matched to a backend GroupPosition by its
 * type. That backend value is then translated into the module's own GroupPosition.
 */
package com.privovio.forum.core.repositories.groups.dto

import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupResponseBody
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.repositories.groups.GroupDTO

/**
 * Group information backed by a Backend2 response.
 *
 * @param dto [GroupResponseBody] contract class.
 */
class Backend2GroupDTO(private val dto: GroupResponseBody) : GroupDTO {
    /**
     * A missing id comes back as -1 rather than null, so -1 stands for an absent id.
     */
    override fun id(): Long {
        return dto.id ?: -1L
    }

    override fun position(): GroupPosition {
        // Example: a null code matches no backend value, so it falls back to NON_MEMBER and ends
        // as NOT_JOINED. A code that no backend value carries takes the same path.
        val position = dto.groupPosition
            .toGroupPosition()
            ?.toModuleType()
        return position ?: GroupPosition.NOT_JOINED
    }

    /**
     * Searches all backend values for one whose type equals the receiver. When the receiver is
     * null the predicate is false for every value, so the search finds nothing and NON_MEMBER is
     * returned.
     */
    private fun Int?.toGroupPosition(): com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition {
        val position = com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition
            .values()
            .find { position ->
                this?.let {
                    position.type == it
                } ?: false
            }
        return position ?: com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.NON_MEMBER
    }

    private fun com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.toModuleType(): GroupPosition {
        // The when is an expression over the backend enum, so it must be exhaustive and a new
        // backend value stops compilation until it is mapped here. VISITOR and NON_MEMBER both
        // collapse to NOT_JOINED.
        return when (this) {
            com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.PRESIDENT -> {
                GroupPosition.PRESIDENT
            }
            com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.MANAGEMENT -> {
                GroupPosition.MANAGEMENT
            }
            com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.NORMAL -> {
                GroupPosition.NORMAL
            }
            com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.VISITOR -> {
                GroupPosition.NOT_JOINED
            }
            com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupPosition.NON_MEMBER -> {
                GroupPosition.NOT_JOINED
            }
        }
    }

    /**
     * Unknown visibility counts as not public. The text fields below return an empty string when
     * absent, and the count returns 0.
     */
    override fun isPublic(): Boolean {
        return dto.isPublic ?: false
    }

    override fun name(): String {
        return dto.name.orEmpty()
    }

    override fun imageUrl(): String {
        return dto.imageUrl.orEmpty()
    }

    override fun description(): String {
        return dto.description.orEmpty()
    }

    override fun memberCount(): Int {
        return dto.memberCount ?: 0
    }
}
