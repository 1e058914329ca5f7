package com.privovio.publicfeature.domain.model.stockguru.topic

/**
 * Composite: TopicGroup holds children, while TopicAnswer throws on every child operation.
 */
interface Topic {
    val code: String
    val name: String
    val type: TopicType
    val userInput: String
    val topics: List<Topic>

    fun addTopic(topic: Topic)

    fun removeTopic(topic: Topic)

    /**
     * find the first topic if nested hierarchical data structure: Group->Topic
     */
    fun getTopic(topic: Topic): Topic?
}
