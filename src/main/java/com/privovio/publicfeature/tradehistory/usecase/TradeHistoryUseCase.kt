package com.privovio.publicfeature.tradehistory.usecase

/**
 * 成交明細 of one market (the day's trades, one by one). The app binds one per market; none of
 * its callers asks it a question yet.
 */
interface TradeHistoryUseCase
