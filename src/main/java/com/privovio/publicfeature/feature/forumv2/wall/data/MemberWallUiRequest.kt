/*
 * Events the wall screen passes to the view model's setUiRequest.
 */
package com.privovio.publicfeature.feature.forumv2.wall.data

sealed class MemberWallUiRequest {

    data class SelectTab(val tab: MemberWallTab) : MemberWallUiRequest()

    data object RetryLoadIds : MemberWallUiRequest()
}
