/*
 * Sealed hierarchy of P-point exchange failures, one subclass per numeric error code, whose
 * message is also the exception's message; valuesOf turns a code into an instance so callers can
 * throw it or branch on type.
 */
package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * P點兌換錯誤類別，不同錯誤代碼對應不同錯誤
 */
sealed class PPointExchangeException(override val message: String) : Exception(message) {

    companion object {
        /**
         * 找出對應錯誤代碼的錯誤類別，找不到為null
         */
        fun valuesOf(errorCode: Int): PPointExchangeException? {
            // Each call builds a new exception; any code not listed, e.g. 100104 or 100204, gives
            // null, so the caller needs its own fallback.
            return when (errorCode) {
                100101 -> ExchangeNotFoundException()
                100102 -> AppExchangeNotAllowedException()
                100103 -> AlreadyExchangedException()
                100106 -> InsufficientPointsException()
                100201 -> AuthorizedProductExchangeFailedException()
                100202 -> PointsExchangeException()
                100203 -> PointsExchangeFailedException()
                100205 -> ProductExchangeNotSupportedException()
                else -> null
            }
        }
    }
}
