/*
 * Leaf of the topic tree: it holds only its four constructor values. Every child operation,
 * including reading topics, throws UnsupportedOperationException, so only TopicGroup can hold
 * children.
 */
package com.privovio.publicfeature.domain.model.stockguru.topic

data class TopicAnswer(
    override val code:String,
    override val name:String,
    override val type:TopicType,
    override val userInput:String,
) :Topic{
    override fun addTopic(topic: Topic) {
        throw UnsupportedOperationException("Leaf nodes cannot add components.")
    }

    override fun removeTopic(topic: Topic) {
        throw UnsupportedOperationException("Leaf nodes cannot remove components.")
    }

    override fun getTopic(topic: Topic): Topic? {
        throw UnsupportedOperationException("Leaf nodes do not have children.")
    }

    /**
     * Throws even on read, so code walking a tree must test for TopicGroup before reading topics,
     * as TopicGroup.getTopic does.
     */
    override val topics: List<Topic>
        get() = throw UnsupportedOperationException("Leaf nodes do not have children.")

}
