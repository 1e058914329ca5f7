/*
 * Abstract base whose default invoke does nothing with the throwable.
 */
package com.privovio.publicfeature.order.usecase.exceptionhandler

abstract class ExceptionHandlerImpl : ExceptionHandler {
    override fun invoke(throwable: Throwable) {
    }
}
