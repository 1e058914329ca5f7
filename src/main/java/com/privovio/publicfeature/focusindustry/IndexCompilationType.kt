/*
 * Index compilation kinds, each pairing an integer code with a label.
 */
package com.privovio.publicfeature.focusindustry

enum class IndexCompilationType(val typeNumber: Int, val typeName: String) {
    Detail(3, "細產業"),
    Concept(0, "概念股")
}
