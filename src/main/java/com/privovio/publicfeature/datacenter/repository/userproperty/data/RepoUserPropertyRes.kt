/*
 * Holds a list of named user properties, each value possibly null.
 */
package com.privovio.publicfeature.datacenter.repository.userproperty.data

data class RepoUserPropertyRes(
    val propertyList: List<UserProperty>
) {
    data class UserProperty(
        val name: String,
        val value: String?
    )
}
