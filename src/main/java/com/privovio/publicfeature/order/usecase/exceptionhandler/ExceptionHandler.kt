/*
 * A callable contract that accepts any Throwable and returns nothing.
 */
package com.privovio.publicfeature.order.usecase.exceptionhandler

interface ExceptionHandler {
    operator fun invoke(throwable: Throwable)
}
