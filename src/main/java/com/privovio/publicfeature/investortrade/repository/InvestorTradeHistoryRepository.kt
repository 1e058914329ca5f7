package com.privovio.publicfeature.investortrade.repository

/**
 * 主力/散戶 (wholesaler and retail) trade data of one market.
 */
interface InvestorTradeHistoryRepository
