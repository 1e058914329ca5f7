/*
 * Carries the stock IDs that a Dtno50408611 request is made for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data

data class Dtno50408611Request(val stockIds: List<String>)
