package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100102
 */
class AppExchangeNotAllowedException : PPointExchangeException(
    message = "APP不能兌換"
)
