@file:JvmName("NewsContentKt")

package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.NewsContent as CoreNewsContent

/**
 * Copies the three fields one to one, with no validation.
 */
fun CoreNewsContent.toUiNewsContent(): NewsContent {
    return NewsContent(
        id = id(),
        title = title(),
        url = url()
    )
}
