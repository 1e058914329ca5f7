/*
 * The outcome handed back from the certification screen, with only two possible values.
 */
package com.privovio.publicfeature.order.feature.certification

enum class CertificationResult {
    SUCCESS,
    FAIL
}
