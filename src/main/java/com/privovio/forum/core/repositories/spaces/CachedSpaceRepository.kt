/*
 * Wraps a SpaceRepository and keeps in-memory results for spaces, for a space's board list and for
 * a board's pinned articles, each keyed by id and stamped with the time it was stored. Reads check
 * that stamp against a 60-second window and go to the wrapped repository when the entry is missing
 * or older. Write operations pass through first, then drop the entries they may have changed.
 * Board lists keep only ids, so each cache hit rebuilds the list through getBoard. Entries live
 * only as long as this instance.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role

/**
 * 圈圈模組的cache
 *
 * @property original 原本的圈圈api實作
 */
internal class CachedSpaceRepository(
    val original : SpaceRepository
) : WrappedSpaceRepository(original) {

    companion object {
        /**
         * Age limit in milliseconds, compared with differences of System.currentTimeMillis. An
         * entry stored at 10000 is still served at 70000 (difference 60000) and refetched at
         * 70001.
         */
        private const val CACHE_DURATION = 60000
    }

    private data class SpaceCache(
        val dto: SpaceDTO,
        val cachedTime: Long
    )

    private data class BoardCache(
        val dto: BoardDTO,
        val cachedTime: Long
    )

    private data class BoardListCache(
        val ids: List<Long>,
        val cachedTime: Long
    )
    private data class BoardPinArticlesCache(
        val articles: List<ArticleDTO>,
        val cachedTime: Long
    )
    /**
     * Keyed by space id. An entry is written only after a successful fetch.
     */
    private val spaceCache = HashMap<Long, SpaceCache>()
    /**
     * Keyed by space id. Holds board ids in the order the wrapped getBoards returned them.
     */
    private val boardListCache = HashMap<Long, BoardListCache>()
    /**
     * Keyed by board id.
     */
    private val boardPinArticlesCache = HashMap<Long, BoardPinArticlesCache>()

    override suspend fun getSpace(spaceId: Long): Result<SpaceDTO> {
        val cacheResult = spaceCache[spaceId]
        /**
         * The age test is inclusive, so an entry exactly CACHE_DURATION old still counts as fresh.
         */
        return if (cacheResult != null && System.currentTimeMillis() - cacheResult.cachedTime <= CACHE_DURATION) {
            kotlin.Result.success(cacheResult.dto)
        } else {
            // mapCatching stores the fresh value only on success. A failed fetch leaves any stale
            // entry in place and returns the failure.
            super.getSpace(spaceId).mapCatching {
                spaceCache[spaceId] = SpaceCache(
                    dto = it,
                    cachedTime = System.currentTimeMillis()
                )
                it
            }
        }
    }

    override suspend fun getBoards(spaceId: Long): Result<List<BoardDTO>> {
        val cacheResult = boardListCache[spaceId]

        // This is the mirror of the getSpace test: a missing entry, or one older than
        // CACHE_DURATION, triggers a refetch.
        return if (cacheResult == null || System.currentTimeMillis() - cacheResult.cachedTime > CACHE_DURATION) {
            super.getBoards(spaceId).mapCatching {
                boardListCache[spaceId] = BoardListCache(
                    ids = it.map {
                        it.id()
                    },
                    cachedTime = System.currentTimeMillis()
                )
                it
            }
        } else {
            // On a hit, each cached id is resolved through getBoard, and ids whose lookup fails
            // are dropped. For example, three cached ids with one failing lookup give a successful
            // list of two boards.
            kotlin.Result.success(
                cacheResult.ids.mapNotNull {
                    getBoard(it).getOrNull()
                }
            )
        }
    }

    override suspend fun getBoardPinArticles(boardId: Long): Result<List<ArticleDTO>> {
        val cacheResult = boardPinArticlesCache[boardId]

        // A fresh entry returns the stored list. Otherwise the call goes straight to the wrapped
        // repository.
        return if (cacheResult != null && System.currentTimeMillis() - cacheResult.cachedTime <= CACHE_DURATION) {
            kotlin.Result.success(cacheResult.articles)
        } else {
            super.getBoardPinArticles(boardId)
        }
    }

    override suspend fun pinSpaceBoardArticle(articleId: String): Result<Unit> {
        // Only the article id is known here, not its board, so every board's pinned entry is
        // cleared. This happens before the call, whether or not it succeeds.
        boardPinArticlesCache.clear()
        return super.pinSpaceBoardArticle(articleId)
    }

    override suspend fun unpinSpaceBoardArticle(articleId: String): Result<Unit> {
        boardPinArticlesCache.clear()
        return super.unpinSpaceBoardArticle(articleId)
    }

    override suspend fun createBoard(
        spaceId: Long,
        isChatRoom: Boolean,
        boardName: String,
        roles: List<Role>,
    ): Result<Long> {
        return super.createBoard(
            spaceId = spaceId,
            isChatRoom = isChatRoom,
            boardName = boardName,
            roles = roles
        ).mapCatching {
            // A new board changes the space's board list, so the cached ids are removed once
            // creation succeeds. The space entry is kept.
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun deleteBoard(spaceId: Long, boardId: Long): Result<Unit> {
        return super.deleteBoard(
            spaceId = spaceId,
            boardId = boardId
        ).mapCatching {
            // The board list is dropped only after the deletion succeeds.
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun joinRequestApproval(spaceId: Long, memberId: Long): Result<Unit> {
        return super.joinRequestApproval(
            spaceId = spaceId,
            memberId = memberId
        ).mapCatching {
            // Approval touches the space's member data, so only the space entry is removed. Its
            // board list stays cached.
            spaceCache.remove(spaceId)
            it
        }
    }

    override suspend fun joinRequestApproval(
        spaceId: Long,
        memberId: Long,
        approval: Boolean
    ): Result<Unit> {
        return super.joinRequestApproval(
            spaceId = spaceId,
            memberId = memberId,
            approval = approval
        ).mapCatching {
            spaceCache.remove(spaceId)
            it
        }
    }

    override suspend fun requestJoin(spaceId: Long, reason: String): Result<Unit> {
        return super.requestJoin(spaceId, reason).mapCatching {
            // Joining may change both the space details and which boards are visible, so both
            // entries for the space are removed after success.
            spaceCache.remove(spaceId)
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun dismissSpace(spaceId: Long): Result<Unit> {
        return super.dismissSpace(spaceId).mapCatching {
            spaceCache.remove(spaceId)
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun updateSpace(
        spaceId: Long,
        name: String,
        desc: String,
        imageUrl: String,
        joinType: JoinType
    ): Result<Unit> {
        return super.updateSpace(
            spaceId = spaceId,
            name = name,
            desc = desc,
            imageUrl = imageUrl,
            joinType = joinType
        ).mapCatching {
            // Edited name, description, image or join type make both cached entries for this space
            // outdated.
            spaceCache.remove(spaceId)
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun leaveSpace(spaceId: Long): Result<Unit> {
        return super.leaveSpace(spaceId).mapCatching {
            spaceCache.remove(spaceId)
            boardListCache.remove(spaceId)
            it
        }
    }

    override suspend fun kick(spaceId: Long, memberId: Long): Result<Unit> {
        return super.kick(
            spaceId = spaceId,
            memberId = memberId
        ).mapCatching {
            // Only the space entry is dropped. The board list stays cached.
            spaceCache.remove(spaceId)
            it
        }
    }
}
