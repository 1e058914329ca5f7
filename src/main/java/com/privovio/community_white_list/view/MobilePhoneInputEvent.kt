package com.privovio.community_white_list.view

/**
 * Whether the typed phone number (or code) may go on to the next step.
 */
sealed class MobilePhoneInputEvent {
    object Correct : MobilePhoneInputEvent()
    object Wrong : MobilePhoneInputEvent()
}
