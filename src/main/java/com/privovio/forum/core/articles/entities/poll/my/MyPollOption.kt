/*
 * Interface exposing a single integer option id and nothing else.
 */
package com.privovio.forum.core.articles.entities.poll.my

interface MyPollOption {

    fun optionId(): Int
}
