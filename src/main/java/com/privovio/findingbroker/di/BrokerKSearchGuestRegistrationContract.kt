/*
 * Lets the search page send a guest to GuestRegistrationActivity. The Unit input means every
 * launch builds the same intent from the context, and parseResult reads nothing back.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.login.GuestRegistrationActivity
import com.privovio.publicfeature.feature.search.model.manager.contract.guestregistration.GuestRegistrationContract

/**
 * 搜尋頁訪客達自選上限時，開啟GuestRegistrationActivity的contract
 */
internal class BrokerKSearchGuestRegistrationContract : GuestRegistrationContract() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return GuestRegistrationActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
