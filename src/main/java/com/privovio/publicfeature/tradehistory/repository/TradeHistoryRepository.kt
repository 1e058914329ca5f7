package com.privovio.publicfeature.tradehistory.repository

/**
 * 成交明細 data of one market.
 */
interface TradeHistoryRepository
