/*
 * A closed set of environments that every adapter's exhaustive when must cover.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.data

sealed class DomainType {
    data object Production : DomainType()
    data object Staging : DomainType()
    data object Testing : DomainType()
}
