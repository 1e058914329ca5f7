/*
 * Exposes topics as a nullable list of plain strings.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface TopicInfo {
    /**
     * 主題
     */
    val topics: List<String>?
}
