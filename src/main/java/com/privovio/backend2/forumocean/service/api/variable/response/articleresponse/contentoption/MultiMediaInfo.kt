/*
 * Exposes a nullable list of MediaTypeInfo entries, so callers must handle both a null list and an
 * empty one.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.MediaTypeInfo

interface MultiMediaInfo {
    /**
     * 多媒體
     */
    val multiMedia: List<MediaTypeInfo>?
}
