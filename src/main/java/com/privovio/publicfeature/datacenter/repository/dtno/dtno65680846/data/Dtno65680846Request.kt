/*
 * A request holding a single subId string, with no logic.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data

data
class Dtno65680846Request(
    val subId: String
) {
}
