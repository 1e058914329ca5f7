/*
 * Wraps the launch of the competition registration activity as an activity-result contract: a
 * group id goes in as a parcelable extra, and only an OK result code comes back as true.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.ArenaCompetitionRegisterActivity
import kotlinx.parcelize.Parcelize

/**
 * 口袋專屬的報名競賽
 *
 */
class ArenaCompetitionRegisterContract :
    ActivityResultContract<ArenaCompetitionRegisterContract.ExtraData, Boolean>() {

    companion object {
        /**
         * Key under which createIntent stores ExtraData; reading the extra needs this same key.
         */
        const val EXTRA_DATA = "extra_data"
    }

    @Parcelize
    data class ExtraData(
        val groupId: Long
    ) : Parcelable

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return Intent(context, ArenaCompetitionRegisterActivity::class.java).apply {
            putExtra(EXTRA_DATA, input)
        }
    }

    /**
     * The returned intent is ignored; any other code, including a cancel, yields false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }

}
