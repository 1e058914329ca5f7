/*
 * Turns a forum OpenGraph entity into the backend2 response OpenGraph, copying its five fields. It
 * returns null when the entity's URL is empty, so an entry without a link yields no preview
 * object.
 */
package com.privovio.forum.core.repositories.articles.dto

fun com.privovio.forum.core.articles.entities.OpenGraph.toBackend2DTO():
    com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph? =
    if (url().isEmpty()) {
        null
    } else {
        com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph(
            description = description(),
            image = image(),
            siteName = siteName(),
            title = title(),
            url = url()
        )
    }
