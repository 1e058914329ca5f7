package com.privovio.loginlibrary.view.bind.cellphone.input.data

/**
 * Result of asking for the SMS code that binds a cellphone.
 */
sealed class InputResponse {
    data class Success(val cellphone: String) : InputResponse()
    data class Failed(val throwable: Throwable) : InputResponse()
}
