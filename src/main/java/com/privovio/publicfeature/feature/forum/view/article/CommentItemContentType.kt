/*
 * Looks up items[index], which throws for an out-of-range index, and returns null for every valid
 * index.
 */
package com.privovio.publicfeature.feature.forum.view.article

import com.privovio.publicfeature.feature.forum.model.article.Comment

class CommentItemContentType(private val items: List<Comment>) {

    // Comment items share no content type.
    fun invoke(index: Int): Any? {
        return items[index].let {
            null
        }
    }
}
