/*
 * Both flags stay false until the view model's lookup completes.
 */
package com.privovio.findingbroker.view.channel.data

data class MemberWallHostUiState(
    val isReady: Boolean = false,
    val isSelf: Boolean = false,
)
