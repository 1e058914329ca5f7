/*
 * Request pairing a board id with the RepoPushType to store for it.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.set

import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.RepoPushType

data class SetGroupBoardPushSettingRequest(val boardId: Long, val pushType: RepoPushType)
