/*
 * Exception for a missing share one link, with a default message.
 */
package com.privovio.domain_user_behavior.exception

class NotReceiveShareOneLinkException(
    override val message: String = "Not receive one link with QueryKey share_id."
): Exception()
