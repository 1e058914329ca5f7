package com.privovio.analytics.user.model.event

/**
 * An analytics event: a name and the set of parameters sent with it. Subclasses give the name and
 * set their parameters, usually in init.
 */
abstract class UserEvent {

    abstract val name: String

    var parameters: Set<Parameter> = emptySet()

    fun setParameters(vararg parameters: Parameter) {
        this.parameters = parameters.toSet()
    }

    fun setParameters(vararg parameters: Pair<String, Any>) {
        this.parameters = parameters.map { (key, value) -> DataParameter(key, value) }.toSet()
    }

    @JvmName("setParameterSet")
    fun setParameters(parameters: Set<Parameter>) {
        this.parameters = parameters
    }

    /**
     * One key and value sent with an event.
     */
    interface Parameter {
        val key: String
        val value: Any
    }
}
