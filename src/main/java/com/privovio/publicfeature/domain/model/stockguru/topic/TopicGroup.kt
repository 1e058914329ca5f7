/*
 * Branch of the topic tree: addTopic and removeTopic edit a mutable child list in place, and
 * getTopic searches it depth first.
 */
package com.privovio.publicfeature.domain.model.stockguru.topic

data class TopicGroup(
    override val code:String,
    override val name:String,
    override val type:TopicType,
    override val userInput:String,
) : Topic {
    /**
     * Declared in the body rather than the constructor, so the data-class equals and hashCode
     * ignore children. Two groups with equal constructor values match in contains and remove
     * whatever their contents.
     */
    override val topics: MutableList<Topic> = mutableListOf()

    override fun addTopic(topic: Topic) {
        topics.add(topic)
    }

    override fun removeTopic(topic: Topic) {
        topics.remove(topic)
    }

    override fun getTopic(topic: Topic): Topic? {
        if (topics.contains(topic)) {
            // Returns the argument itself, not the stored equal instance. Nested groups are
            // searched only after no direct child matches.
            return topic
        }

        topics.forEach {
            if (it is TopicGroup){
                val temp = it.getTopic(topic)
                if (temp != null){
                    return temp
                }
            }
        }

        return null
    }

}
