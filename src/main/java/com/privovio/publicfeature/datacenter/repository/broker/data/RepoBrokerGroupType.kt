/*
 * Models a broker group type as Custom or Other, each keeping its string value.
 */
package com.privovio.publicfeature.datacenter.repository.broker.data

/*
* 券商分點群組類型
* */

sealed class RepoBrokerGroupType(val value: String) {
    internal companion object {

        fun valueOf(value: String): RepoBrokerGroupType {
            // Exact, case-sensitive match only; any other string, even empty, yields Other.
            return when (value) {
                Custom.value -> Custom
                else -> Other
            }
        }
    }

    data object Custom : RepoBrokerGroupType("custom")
    data object Other : RepoBrokerGroupType("other")
}
