/*
 * Defines the sentiment value as one Int-returning method, so a lambda can implement it.
 */
package com.privovio.forum.core.aisentiment.entities

fun interface AiSentiment {

    fun sentimentScore(): Int

}
