package com.privovio.backend2.forumocean.service.api.variable.request

/**
 * 留言排序: by time, or most relevant first
 */
enum class CommentSortType(val value: Int) {
    Default(0),
    MostRelevant(1)
}
