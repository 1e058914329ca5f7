package com.privovio.forum.core.articles

/**
 * A check run before an article is created; a failed Result stops the creation.
 */
interface Action {
    suspend fun execute(): Result<Unit>
}
