package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100202
 */
class PointsExchangeException : PPointExchangeException(
    message = "購物金兌換發生例外"
)
