package com.privovio.forum.core.repositories.articles.dto

/**
 * Data transfer object for advertisement
 */
interface AdvertisementDTO {

    /**
     * Unique id
     */
    fun id(): String

    /**
     * The big text display in banner
     */
    fun mainTitle(): String

    /**
     * The small text display in banner
     */
    fun subTitle(): String

    /**
     * Call to action text
     */
    fun ctaText(): String

    /**
     * A url of redirect when user click the banner
     */
    fun redirectUrl(): String
}
