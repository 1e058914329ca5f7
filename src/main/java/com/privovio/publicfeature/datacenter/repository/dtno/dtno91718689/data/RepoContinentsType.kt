/*
 * Continent categories, each holding a text label used to identify it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data

enum class RepoContinentsType(val typeName: String) {
    Asia("亞洲"),
    Europe("歐洲"),
    America("美洲"),
    None("")
}
