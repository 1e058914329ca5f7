package com.privovio.publicfeature.domain.model.exception.forum

import com.privovio.forum.core.FailureException

/**
 * 發言數量超過上限
 */
class ReachCreateArticleDailyLimitException : FailureException(
    code = 403,
    message = "您今日的發言數可能已達上限"
)
