package com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration

import androidx.activity.result.contract.ActivityResultContract

/**
 * 訪客註冊頁 contract
 */
abstract class PublicFeatureForumGuestRegistrationActivityContractV2 :
    ActivityResultContract<Unit, Unit>()
