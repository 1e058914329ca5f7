/*
 * Posting settings for one board. getDefault gives a fallback that names no board, lets every role
 * type post and does not limit visible posts to managers.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.board

import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupRole

data class ForumBoardSetting(
    val boardIndex: Int,
    val rolesOfCanPost: List<ForumGroupRole.Type>,
    val onlyManagersPostVisible: Boolean
) {
    companion object {
        /**
         * Sentinel meaning no board index is specified.
         */
        private const val NOT_SPECIFY_INDEX = -1
        private const val DEFAULT_ONLY_MANAGERS_POST_VISIBLE = false

        fun getDefault() = ForumBoardSetting(
            boardIndex = NOT_SPECIFY_INDEX,
            rolesOfCanPost = ForumGroupRole.Type.entries.toList(),
            onlyManagersPostVisible = DEFAULT_ONLY_MANAGERS_POST_VISIBLE
        )
    }
}
