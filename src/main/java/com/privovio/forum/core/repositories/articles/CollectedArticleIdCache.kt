package com.privovio.forum.core.repositories.articles

/**
 * The ids of the articles collected on this device since start, newest first, so a collection
 * list can show them before the server lists them.
 */
class CollectedArticleIdCache {

    private val collected = LinkedHashSet<Long>()

    @Synchronized
    fun collect(articleId: Long) {
        collected.remove(articleId)
        collected.add(articleId)
    }

    @Synchronized
    fun unCollect(articleId: Long) {
        collected.remove(articleId)
    }

    @Synchronized
    fun getLocalCollected(): List<Long> = collected.reversed()
}
