/*
 * Default guest-registration contract that cannot open a page: createIntent throws
 * ActivityNotFoundException for the Unit input, and parseResult ignores both the result code and
 * the returned Intent.
 */
package com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 預設的訪客註冊頁 activity 合約
 */
class DefaultPublicFeatureForumGuestRegistrationActivityContractV2 :
    PublicFeatureForumGuestRegistrationActivityContractV2() {
    override fun parseResult(resultCode: Int, intent: Intent?) {
        /* no implement */
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        // The exception is raised synchronously from the launcher's launch call, before any
        // activity is started.
        throw ActivityNotFoundException(
            "目前未實作訪客註冊頁合約，請覆寫 PublicFeatureForumManagerV2.getGuestRegistrationActivityContract()"
        )
    }
}
