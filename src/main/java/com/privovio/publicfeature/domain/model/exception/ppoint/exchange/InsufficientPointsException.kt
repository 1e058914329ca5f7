package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100106
 */
class InsufficientPointsException : PPointExchangeException(
    message = "兌換購物金不足"
)
