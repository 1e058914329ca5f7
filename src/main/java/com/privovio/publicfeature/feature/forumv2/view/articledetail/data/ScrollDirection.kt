/*
 * Names the two directions a scroll can move in.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.data

enum class ScrollDirection {
    UP, DOWN
}
