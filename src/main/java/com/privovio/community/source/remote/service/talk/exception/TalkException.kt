package com.privovio.community.source.remote.service.talk.exception

/**
 * A talk-service answer whose response code is not the success code.
 */
class TalkException(val code: Int, message: String) : Exception(message)
