package com.privovio.publicfeature.feature.club.view.club.club.resolver

import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupRole

/**
 * Decides who may post on a club's board. The boards are named by their position in the club's
 * board list (chat rooms left out): a board in [authorizedBoardIdList] takes posts from the club's
 * owner and admins only, every other board from anyone.
 */
class ForumBoardAuthResolver(
    private val authorizedBoardIdList: List<Int>
) {
    fun hasAuthorizationForPost(boardIndex: Int, role: ForumGroupRole.Type): Boolean =
        boardIndex !in authorizedBoardIdList ||
            role == ForumGroupRole.Type.OWNER || role == ForumGroupRole.Type.ADMIN
}
