/*
 * The two tabs the member wall can switch between.
 */
package com.privovio.publicfeature.feature.forumv2.wall.data

enum class MemberWallTab {
    Dynamic,
    Collection
}
