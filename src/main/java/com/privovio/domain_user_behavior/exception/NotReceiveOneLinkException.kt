package com.privovio.domain_user_behavior.exception

/**
 * 沒有收到可用的 one link
 */
class NotReceiveOneLinkException(
    override val message: String = "Not receive one link."
) : Exception()
