/*
 * Holds a named event whose string parameters callers add in place, with a flag stored alongside.
 */
package com.privovio.android_littleschoollibrary.event

class LittleSchoolLogEvent(
    val name: String,
    private val parameterMap: MutableMap<String, String> = mutableMapOf(),
    val usingFlurry: Boolean = false
) {

    fun setParameters(vararg parameters: Pair<String, String>) {
        parameters.takeIf { it.isNotEmpty() }?.forEach {
            // A repeated key keeps the last value given.
            parameterMap[it.first] = it.second
        }
    }

    fun getParameters(): Map<String, String> = parameterMap
}
