package com.privovio.publicfeature.domain.extension

import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType

/**
 * 從 [Media] 中獨立出 youtube 網址
 */
internal val List<Media>.youtubeUrls: List<String>
    get() = this.filter { it.contentType() == MediaType.YOUTUBE }.map { it.url() }
