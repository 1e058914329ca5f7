/*
 * Decides from the current stock tag count whether another tag may be added.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostStockTagStateV2

internal suspend fun stockTagStateFor(count: Int): ForumPostStockTagStateV2 {
    // A count of 4 gives CanAddTag, and 5 or more gives CannotAddTag.
    return if (count >= 5) {
        ForumPostStockTagStateV2.CannotAddTag
    } else {
        ForumPostStockTagStateV2.CanAddTag
    }
}
