package com.privovio.publicfeature.feature.customgroup.model.manager.contract.guestregistration

import androidx.activity.result.contract.ActivityResultContract

/**
 * 註冊會員
 */
abstract class GuestRegistrationContract : ActivityResultContract<Unit, Unit>()
