package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100103
 */
class AlreadyExchangedException : PPointExchangeException(
    message = "期限內兌換過不能再換"
)
