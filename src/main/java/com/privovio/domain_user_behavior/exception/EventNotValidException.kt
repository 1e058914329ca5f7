package com.privovio.domain_user_behavior.exception

/**
 * 事件描述超過上限
 */
class EventNotValidException(
    override val message: String = "Event descriptions are not valid."
) : Exception()
