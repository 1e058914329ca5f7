/*
 * Lets article and comment event enums share one message-id contract.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.common

interface ForumActionEventV2 {
    val messageResId: Int
}
