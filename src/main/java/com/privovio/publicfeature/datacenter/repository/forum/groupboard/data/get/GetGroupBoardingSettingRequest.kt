/*
 * Request holding only the id of the board to look up.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get

data class GetGroupBoardingSettingRequest(val boardId: Long)
