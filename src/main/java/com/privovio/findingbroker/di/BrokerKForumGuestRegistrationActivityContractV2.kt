/*
 * Lets the forum V2 feature open GuestRegistrationActivity. The input is Unit, so each launch
 * builds the same intent from the context alone, and no result is read back when the page closes.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration.PublicFeatureForumGuestRegistrationActivityContractV2

/**
 * 開啟GuestRegistrationActivity的contract
 */
internal class BrokerKForumGuestRegistrationActivityContractV2 : PublicFeatureForumGuestRegistrationActivityContractV2() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return GuestRegistrationActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
