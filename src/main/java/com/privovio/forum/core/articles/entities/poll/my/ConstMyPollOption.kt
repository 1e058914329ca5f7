/*
 * Holds one option id and returns it unchanged as MyPollOption.
 */
package com.privovio.forum.core.articles.entities.poll.my

data class ConstMyPollOption(
    val optionId: Int
) : MyPollOption {

    override fun optionId(): Int {
        return optionId
    }
}
