package com.privovio.publicfeature.feature.club.view.club.common.data.media

/**
 * enum multimedia types:
 *  - image
 *  - video
 *  - audio
 *  - youtube
 *  - link
 *  - document
 */
enum class ForumMediaType {
    /**
     * image
     */
    IMAGE,

    /**
     * video
     */
    VIDEO,

    /**
     * audio
     */
    AUDIO,

    /**
     * youtube
     */
    YOUTUBE,

    /**
     * url
     */
    LINK,

    /**
     * 文件
     */
    DOCUMENT,

}
