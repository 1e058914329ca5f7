package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100203
 */
class PointsExchangeFailedException : PPointExchangeException(
    message = "購物金兌換失敗"
)
