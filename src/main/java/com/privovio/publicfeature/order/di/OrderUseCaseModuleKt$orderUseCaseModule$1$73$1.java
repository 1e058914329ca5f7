package com.privovio.publicfeature.order.di;

import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandlerImpl;

/**
 * This adds no members, so it behaves exactly as ExceptionHandlerImpl.
 */
public final class OrderUseCaseModuleKt$orderUseCaseModule$1$73$1 extends ExceptionHandlerImpl {
    OrderUseCaseModuleKt$orderUseCaseModule$1$73$1() {
    }
}
