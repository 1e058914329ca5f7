/*
 * Subclasses ExceptionHandlerImpl unchanged; the package-private constructor lets only code in
 * this package create it.
 */
package com.privovio.publicfeature.order.di;

import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandlerImpl;

public final class OrderExceptionHandler extends ExceptionHandlerImpl {
    OrderExceptionHandler() {
    }
}
