/*
 * Result of confirming a verify code: a success with an optional bundle, or a failure with its
 * throwable.
 */
package com.privovio.loginlibrary.view.verifycode.data

import android.os.Bundle

sealed class ConfirmVerifyCodeEvent {

    data class Success(val bundle: Bundle?) : ConfirmVerifyCodeEvent()

    data class Failure(val throwable: Throwable) : ConfirmVerifyCodeEvent()

}
