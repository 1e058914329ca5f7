/*
 * Comment orderings, each carrying a fixed Int code in value.
 */
package com.privovio.forum.core.comments.entities

enum class CommentSortType(val value: Int) {

    Default(0),

    MostRelevant(1)
}
