/*
 * Models processing steps as typed values and converts them into ProcessingStep objects whose
 * parameter is a JSON string. The list extension converts each step in order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.processingstep

import com.privovio.domain_additionalinformation.data.ProcessingStep

sealed class ProcessingStepType(
    val type: String
) {

    data class EqualValueFilter(
        val targetPropertyNamePath: List<String>,
        val value: String
    ) : ProcessingStepType(type = "EqualValueFilter") {
        override fun toProcessingStep(): ProcessingStep {
            // Each path segment is wrapped in quotes and comma-joined, so segments a and b become
            // "a","b" inside the JSON array.
            val targetPropertyNamePathString =
                targetPropertyNamePath.joinToString(",") { "\"$it\"" }
            return ProcessingStep(
                type = type,
                parameter = """
                    {"TargetPropertyNamePath":[$targetPropertyNamePathString],"Value":$value}
                """.trimIndent()
            )
        }
    }

    abstract fun toProcessingStep(): ProcessingStep
}

internal fun List<ProcessingStepType>.toProcessingSteps(): List<ProcessingStep> {
    return map {
        it.toProcessingStep()
    }
}
