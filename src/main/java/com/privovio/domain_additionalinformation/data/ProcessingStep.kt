package com.privovio.domain_additionalinformation.data

/**
 * One server-side processing step: its type name and its JSON parameter (see [ProcessingStepsBuilder]).
 */
data class ProcessingStep(
    val type: String,
    val parameter: String
)
