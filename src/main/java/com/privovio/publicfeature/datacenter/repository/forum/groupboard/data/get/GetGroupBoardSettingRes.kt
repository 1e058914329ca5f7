/*
 * Response carrying a single RepoPushType value for a board setting.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get

import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.RepoPushType

data class GetGroupBoardSettingRes(val pushType: RepoPushType)
