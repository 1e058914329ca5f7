/*
 * Lists the outcomes of code verification: success, timeout, or a wrong code that carries its
 * VerifyError.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.model.VerifyError

sealed class VerifyEvent {
    object Success : VerifyEvent()
    object VerifyTimeOut : VerifyEvent()
    data class WrongVerifyCode(val verifyError: VerifyError) : VerifyEvent()
}
