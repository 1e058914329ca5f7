/*
 * Opens a member's wall screen for the public-feature member wall contract and turns its result
 * into a change in following count that the caller can apply.
 */
package com.privovio.findingbroker.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.channel.MemberWallActivity
import com.privovio.publicfeature.feature.common.model.manager.memberwall.MemberWallPageContract

/**
 * 產生MemberWallActivity的contract
 */
internal class BrokerKMemberWallPageContract: MemberWallPageContract() {
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return MemberWallActivity.createIntent(context, input.memberId)
    }

    /**
     * For example, RESULT_OK with the extra set to -1 gives followingCountDelta -1, while a
     * cancelled result, a missing intent or a missing extra gives 0.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData {
        val followingCountDelta = if (resultCode == Activity.RESULT_OK) {
            // result OK
            if (intent == null) {
                // has no intent, return follow count delta 0, to avoid crash.
                0
            } else {
                // This key must match the one the activity writes into its result intent.
                intent.getIntExtra("extraResultFollowingCountDelta", 0)
            }
        } else {
            // no event
            0
        }
        return ResultData(followingCountDelta = followingCountDelta)
    }
}
