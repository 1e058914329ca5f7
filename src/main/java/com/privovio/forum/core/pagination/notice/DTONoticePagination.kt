/*
 * Wraps a pagination of raw notice DTOs and turns each page into notices whose replacement
 * placeholders carry display names. Each next() call pulls one page from the wrapped pagination,
 * loads every referenced member user in one batch, then resolves each replacement by its type.
 * Members are read from the preloaded map, stocks from the commodity repository, and groups from
 * the group or space repository depending on the notice type. Lookups that report failure produce
 * an empty name instead of failing the page.
 */
package com.privovio.forum.core.pagination.notice

import com.privovio.forum.core.notices.entities.DTONotice
import com.privovio.forum.core.notices.entities.DTOReplacement
import com.privovio.forum.core.notices.entities.Notice
import com.privovio.forum.core.notices.entities.NoticeType
import com.privovio.forum.core.notices.entities.Replacement
import com.privovio.forum.core.notices.entities.ReplacementType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.groups.GroupRepository
import com.privovio.forum.core.repositories.notices.dto.NoticeDTO
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.User

class DTONoticePagination(
    private val original: Pagination<NoticeDTO>,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val groupRepo: GroupRepository,
    private val spaceRepository: SpaceRepository,
) : Pagination<Notice> {

    override suspend fun next(): Result<List<Notice>> {

        val dtos = original.next()
            .getOrElse {
                // A failed page is returned unchanged and ends next() early, so no user lookups
                // run.
                return Result.failure(it)
            }

        return kotlin.runCatching {
            // Collect all member ids referenced by the notices so users are loaded in one call
            val ids = dtos.map {
                // Duplicate ids are kept, and values that are not numeric are dropped by
                // toLongOrNull below.
                it.replacement().filter { replacementDTO -> replacementDTO.replacementType() == ReplacementType.MEMBER }
            }
                .flatten()
                .mapNotNull { replacement ->
                    replacement.value().toLongOrNull()
                }

            // If GetUsers fails, the null default falls back to an empty map, so every member name
            // becomes "".
            val preloadUsers =
                GetUsers(userRepo)
                    .execute(ids)
                    .getOrDefault(null)
                    ?.associateBy { user -> user.id() } ?: mapOf()

            dtos.map { dto ->
                DTONotice(dto, fetchReplacements(dto, preloadUsers))
            }
        }
    }

    private suspend fun fetchReplacements(
        dto: NoticeDTO,
        preloadUsers: Map<Long, User>
    ): List<Replacement> {
        return dto.replacement().map { replacement ->
            val name = when (replacement.replacementType()) {
                ReplacementType.NONE -> ""

                ReplacementType.MEMBER -> {
                    // An unparseable value becomes -1, which yields "" unless a loaded user has
                    // that id.
                    val id = replacement.value().toLongOrNull() ?: -1L
                    preloadUsers[id]?.nickName() ?: ""
                }

                ReplacementType.STOCK -> {
                    // Unlike members, each stock replacement costs one repository call, with the
                    // raw value as the key.
                    commodityRepo.getNameByStockId(replacement.value()).getOrNull() ?: ""
                }

                ReplacementType.GROUP -> {
                    val replaceId = replacement.value().toLongOrNull() ?: 0L
                    // The same value means different things by notice type: "42" under JOIN_GROUP
                    // looks up group 42, and under SPACE_JOIN_NEW it looks up space 42. Any other
                    // type gets "", and a missing entity or name also falls back to "".
                    when (dto.type()) {
                        NoticeType.CREATE_GROUP_ARTICLE,
                        NoticeType.APPLY_GROUP,
                        NoticeType.AGREE_JOIN_GROUP,
                        NoticeType.JOIN_GROUP -> groupRepo.get(replaceId)
                            .getOrNull()
                            ?.name()
                        NoticeType.SPACE_POST_ARTICLE,
                        NoticeType.SPACE_NEW_VERIFIED,
                        NoticeType.SPACE_JOIN_SUCCESS,
                        NoticeType.SPACE_JOIN_NEW -> {
                            spaceRepository.getSpace(replaceId).getOrNull()?.name()
                        }
                        else -> ""
                    } ?: ""
                }
            }

            DTOReplacement(replacement, name)
        }
    }
}
