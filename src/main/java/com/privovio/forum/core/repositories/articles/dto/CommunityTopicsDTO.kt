/*
 * Contract for a community topic, exposing its id and name as strings.
 */
package com.privovio.forum.core.repositories.articles.dto

interface CommunityTopicsDTO {
    fun id(): String
    fun name(): String
}
