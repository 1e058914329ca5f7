/*
 * Wraps the backend Open Graph record as the app's OpenGraph interface. Every getter returns an
 * empty string for a field the backend left null, so callers never receive null.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.OpenGraph

class Backend2OpenGraph(
    private val dto: com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph
) : OpenGraph {
    override fun title(): String {
        return dto.title ?: ""
    }

    override fun url(): String {
        return dto.url ?: ""
    }

    override fun siteName(): String {
        return dto.siteName ?: ""
    }

    override fun image(): String {
        return dto.image ?: ""
    }

    override fun description(): String {
        return dto.description ?: ""
    }

}
