package com.privovio.publicfeature.feature.forum.view.contract.guestregistration

import androidx.activity.result.contract.ActivityResultContract

/**
 * 訪客註冊頁合約
 */
abstract class PublicFeatureForumGuestRegistrationActivityContract :
    ActivityResultContract<Unit, Unit>()
