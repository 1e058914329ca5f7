package com.privovio.publicfeature.investortrade.usecase

/**
 * 主力/散戶 trades of one market. The order part binds one for the listed and OTC market; none of
 * its callers asks it a question yet.
 */
interface InvestorTradeHistoryUseCase
