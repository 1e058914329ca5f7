package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100201
 */
class AuthorizedProductExchangeFailedException : PPointExchangeException(
    message = "兌換授權商品失敗"
)
