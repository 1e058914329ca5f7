/*
 * Lists the invite screen's states: not started, loading, failed with an optional message, or
 * finished with a count and code.
 */
package com.privovio.publicfeature.order.feature.invite

sealed class InviteCodeState {

    class Pending : InviteCodeState()

    class Loading : InviteCodeState()

    data class Error(
        val message: String?,
    ) : InviteCodeState()

    data class Finish(
        val inviteCount: Int,
        val inviteCode: String,
    ) : InviteCodeState()
}
