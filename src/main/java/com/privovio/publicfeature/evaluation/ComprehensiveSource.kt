/*
 * Labels two groupings of valuation methods, each with a display description.
 */
package com.privovio.publicfeature.evaluation

enum class ComprehensiveSource(val description: String) {
    ROE_EPS("ROE法、EPS法"),
    DIVIDEND_NET_VALUE("股利法、淨值法"),
}
