package com.privovio.chat.model.sharedPref

/**
 * Where a member stopped reading: the message last read and the time of the room's newest message
 * then.
 */
data class HasReadInfo(
    val memberId: Long,
    val roomMessageId: Long,
    val timeStamp: Long
)
