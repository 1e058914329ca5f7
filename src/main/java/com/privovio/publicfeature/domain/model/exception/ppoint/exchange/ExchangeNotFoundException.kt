package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100101
 */
class ExchangeNotFoundException : PPointExchangeException(
    message = "兌換不存在"
)
