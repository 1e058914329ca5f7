/*
 * Builds User objects for the given ids by joining user records with relations, channel ids, KOL
 * and columnist lists. Failed user or relation lookups fail the whole Result; the others default
 * to empty.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.DTOUser
import com.privovio.forum.core.users.entities.Relation
import com.privovio.forum.core.users.entities.User

class GetUsers(private val repo: UserRepository) {
    suspend fun execute(memberIds: List<Long>): Result<List<User>> =
        runCatching {
            val dtoMap = repo.getUsers(memberIds.toHashSet()).getOrThrow().associateBy { it.id() }
            val relationMap = repo.getRelationToMe(memberIds.toHashSet()).getOrThrow()
            // Channel ids, KOLs and columnists are optional; failures fall back to empty
            val channelIds = GetChannelIds(repo).execute(memberIds).getOrNull() ?: emptyMap()
            val kols = repo.getKols().getOrNull() ?: emptyList()
            val columnistIds = repo.getColumnistIds().getOrNull() ?: listOf()
            // Output keeps input order and duplicates, and ids with no record are skipped: [3, 9,
            // 3] with only 3 found gives two users.
            memberIds.mapNotNull { id ->
                dtoMap[id]?.let { dto ->
                    val relation = relationMap[id] ?: Relation.NONE
                    // -1 is used when no channel id was found.
                    val channelId = channelIds[id] ?: -1L
                    DTOUser(dto, relation, channelId, kols.contains(id), columnistIds.contains(id))
                }
            }
        }
}
