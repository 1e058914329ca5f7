package com.privovio.publicfeature.domain.model.exception.ppoint.exchange

/**
 * 錯誤代碼：100205
 */
class ProductExchangeNotSupportedException : PPointExchangeException(
    message = "兌換設定有誤，不支援此商品兌換"
)
