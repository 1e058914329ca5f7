/*
 * Produces each item's key by calling key with the index and the comment at that position in
 * items.
 */
package com.privovio.publicfeature.feature.forum.view.article

import com.privovio.publicfeature.feature.forum.model.article.Comment

class CommentItemKey(
    private val key: (Int, Comment) -> Any,
    private val items: List<Comment>
) {

    fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
