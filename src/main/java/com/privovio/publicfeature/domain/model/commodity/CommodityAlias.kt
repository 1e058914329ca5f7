package com.privovio.publicfeature.domain.model.commodity

/**
 * 商品代號
 */
typealias ID = String

/**
 * 商品名稱
 */
typealias Name = String
