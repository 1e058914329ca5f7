/*
 * Exposes an Int app id and a Long creator id, and either may be null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface CreatorInfo {
    /**
     * App Id
     */
    val appId: Int?

    /**
     * 創作者ID
     */
    val creatorId: Long?
}
