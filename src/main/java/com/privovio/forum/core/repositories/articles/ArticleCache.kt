/*
 * Keeps article DTOs in memory by id, each stamped with the time it was stored, and get returns
 * one only while that stamp is within cacheDuration milliseconds. Ids stored through
 * putLocalCreated are also tracked, so getLocalCreated can list them until their entries are
 * removed.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

class ArticleCache(private val cacheDuration: Long) {

    /**
     * Each value pairs the store time in milliseconds with the DTO. update keeps the old time, so
     * an edit does not extend the entry's life.
     */
    private val articles = HashMap<Long, Pair<Long, ArticleDTO>>()

    private val createdArticleIds = hashSetOf<Long>()

    fun removeCacheById(id: Long) {
        articles.remove(id)
    }

    fun removeCacheByUserId(userid: Long) {
        // Ids are collected first and removed afterwards, because removing from a HashMap while
        // iterating it would fail.
        val ids = articles.mapNotNull {
            if (it.value.second.authorId() == userid) {
                it.key
            } else {
                null
            }
        }
        ids.forEach {
            articles.remove(it)
        }
    }

    fun putLocalCreated(articleDTO: ArticleDTO) {
        createdArticleIds.add(articleDTO.id())
        putWithCurrentTime(articleDTO)
    }

    fun getLocalCreated(): List<ArticleDTO> {
        val articlesResult = createdArticleIds.mapNotNull {
            articles[it]?.second
        }

        // Only ids whose entries were deleted or removed are pruned here. Expired entries stay in
        // the map, so they are still returned.
        createdArticleIds.removeAll {
            !articles.containsKey(it)
        }

        return articlesResult
    }

    fun insert(articleDTO: ArticleDTO) {
        putWithCurrentTime(articleDTO)
    }

    fun update(newArticleDTO: ArticleDTO) {
        val initValue = articles[newArticleDTO.id()]
        if (initValue != null) {
            articles[newArticleDTO.id()] = Pair(initValue.first, newArticleDTO)
        }
    }

    fun delete(newArticleDTO: ArticleDTO) {
        createdArticleIds.remove(newArticleDTO.id())
        articles.remove(newArticleDTO.id())
    }

    private fun putWithCurrentTime(articleDTO: ArticleDTO) {
        articles[articleDTO.id()] = Pair(System.currentTimeMillis(), articleDTO)
    }

    fun get(id: Long): ArticleDTO? {
        val data = articles[id]

        return if (data != null) {
            val duration = System.currentTimeMillis() - data.first
            // abs also accepts a stamp ahead of the clock. With cacheDuration 600000, an entry
            // stored 700000 ms ago gives null.
            if (kotlin.math.abs(duration) <= cacheDuration) {
                data.second
            } else {
                null
            }
        } else {
            data
        }
    }
}
