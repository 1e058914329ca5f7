/*
 * Lets the custom group page send a guest to GuestRegistrationActivity. The input is Unit, so each
 * launch builds the same intent from the context alone, and the result is ignored.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.guestregistration.GuestRegistrationContract

/**
 * 自選群組頁訪客達群組上限時，開啟GuestRegistrationActivity的contract
 */
internal class BrokerKCustomGroupGuestRegistrationContract : GuestRegistrationContract() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return GuestRegistrationActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
