/*
 * Default guest-registration contract with no input: createIntent throws
 * ActivityNotFoundException, whose message points callers to the manager getter they must
 * override.
 */
package com.privovio.publicfeature.feature.forum.view.contract.guestregistration

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 訪客註冊頁合約
 */
class DefaultPublicFeatureForumGuestRegistrationActivityContract :
    PublicFeatureForumGuestRegistrationActivityContract() {

    override fun createIntent(context: Context, input: Unit): Intent {
        throw ActivityNotFoundException("目前未實作訪客註冊頁合約，請覆寫 PublicFeatureForumManager.getGuestRegistrationActivityContract()")
    }

    /**
     * There is nothing to return because the output type is Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
