/*
 * Declares an abstract launch contract for the guest registration page that takes no input and
 * returns no result.
 */
package com.privovio.publicfeature.feature.search.model.manager.contract.guestregistration

import androidx.activity.result.contract.ActivityResultContract

abstract class GuestRegistrationContract : ActivityResultContract<Unit, Unit>()
