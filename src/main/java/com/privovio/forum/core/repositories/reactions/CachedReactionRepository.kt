/*
 * Keeps the article cache in step with reaction writes by first forwarding each create or delete
 * to the wrapped repository and, only on success, patching the cached article for that id. The
 * patch is an anonymous WrappedArticleDTO that overrides the viewer's reaction, the total count
 * and the per-type map, computing each from the wrapped values on every call, and is stored back
 * with update. Ids that do not parse as Long, or that have no cached article, leave the cache
 * untouched.
 */
package com.privovio.forum.core.repositories.reactions

import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

class CachedReactionRepository(
    private val repo: ReactionRepository,
    private val articleCache: ArticleCache,
) : WrappedReactionRepository(repo) {

    override suspend fun createReaction(id: String, newReaction: ReactionType): Result<Unit> {
        val result = super.createReaction(id, newReaction)
        // A failed remote call is returned unchanged, so the cache never shows a reaction the
        // backend did not accept.
        if (!result.isSuccess) {
            return result
        }

        // Any exception while reading or updating the cache becomes a failed Result, even though
        // the remote write already succeeded.
        return runCatching {
            id.toLongOrNull()?.let {
                articleCache.get(it)?.let { current ->
                    val oldReaction = current.myReaction()
                    // Re-sending the current reaction changes nothing, so the cached article is
                    // left as it is.
                    if (oldReaction == newReaction) {
                        return@let
                    }

                    val newDTO = when (oldReaction) {
                        // From no reaction, the total goes up by one and the new type's tally is
                        // incremented, starting at 1 if it is absent; for example, count 5 with
                        // LIKE 3 becomes count 6 with LIKE 4.
                        ReactionType.NONE -> {
                            object : WrappedArticleDTO(current) {
                                override fun myReaction(): ReactionType {
                                    return newReaction
                                }

                                override fun reactionCount(): Int {
                                    return super.reactionCount() + 1
                                }

                                override fun reactions(): Map<ReactionType, Int> {
                                    val originalReactions = super.reactions()
                                    return originalReactions.toMutableMap().apply {
                                        this[newReaction] = this[newReaction]?.plus(1) ?: 1
                                    }
                                }
                            }
                        }
                        else -> {
                            object : WrappedArticleDTO(current) {
                                override fun myReaction(): ReactionType {
                                    return newReaction
                                }

                                /**
                                 * Switching between two real types keeps the total, and only a
                                 * switch to NONE lowers it by one.
                                 */
                                override fun reactionCount(): Int {
                                    return if (newReaction == ReactionType.NONE) {
                                        super.reactionCount() - 1
                                    } else {
                                        super.reactionCount()
                                    }
                                }

                                override fun reactions(): Map<ReactionType, Int> {
                                    val originalReactions = super.reactions()
                                    return originalReactions.toMutableMap().apply {
                                        // The old type's tally drops by one, or becomes 0 when it
                                        // is missing, because 1 - 1 binds before the elvis
                                        // fallback; for example, LIKE 3 switched to another type X
                                        // gives LIKE 2 and X one higher.
                                        this[oldReaction] = this[oldReaction]?.minus(1) ?: 1 - 1
                                        if (newReaction != ReactionType.NONE) {
                                            this[newReaction] = this[newReaction]?.plus(1) ?: 1
                                        }
                                    }
                                }
                            }
                        }
                    }

                    articleCache.update(newDTO)
                }
            }
        }
    }

    override suspend fun deleteReaction(id: String): Result<Unit> {
        val result = super.deleteReaction(id)
        if (!result.isSuccess) {
            return result
        }

        return runCatching {
            id.toLongOrNull()?.let {
                articleCache.get(it)?.let { current ->
                    val oldReaction = current.myReaction()
                    // There is nothing to remove when the cached article already shows no reaction
                    // from this viewer.
                    if (oldReaction == ReactionType.NONE) {
                        return@let
                    }

                    val newDTO = object : WrappedArticleDTO(current) {
                        override fun myReaction(): ReactionType {
                            return ReactionType.NONE
                        }

                        override fun reactionCount(): Int {
                            return super.reactionCount() - 1
                        }

                        override fun reactions(): Map<ReactionType, Int> {
                            val originalReactions = super.reactions()
                            return originalReactions.toMutableMap().apply {
                                // Decrements the removed type's tally, or writes 0 if the map has
                                // no entry for it.
                                this[oldReaction] = this[oldReaction]?.minus(1) ?: 0
                            }
                        }
                    }

                    articleCache.update(newDTO)
                }
            }
        }
    }
}
