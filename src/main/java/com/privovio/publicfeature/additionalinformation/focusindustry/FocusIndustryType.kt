package com.privovio.publicfeature.additionalinformation.focusindustry

/**
 * A kind of focus industry message, sent to the server as its [value] ("Type").
 */
interface FocusIndustryType {
    val value: Int
}
