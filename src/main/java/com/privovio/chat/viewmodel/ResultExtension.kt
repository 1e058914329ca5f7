package com.privovio.chat.viewmodel

/**
 * Hands a success's value to [doOnSuccess], a failure's error to [doOnFailure].
 */
internal inline fun <T> Result<T>.getOrBuilderThrow(
    doOnSuccess: (T) -> Unit,
    doOnFailure: (Throwable) -> Unit
) {
    fold(onSuccess = doOnSuccess, onFailure = doOnFailure)
}
