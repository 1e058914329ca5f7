/*
 * Two-state flag telling whether another stock tag may be added to the post.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

sealed class ForumPostStockTagStateV2 {
    object CanAddTag : ForumPostStockTagStateV2()
    object CannotAddTag : ForumPostStockTagStateV2()
}
