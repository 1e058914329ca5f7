/*
 * Request payload: the stock ids whose dividend records are wanted.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data

data class Dtno94097255Request(val stockIds: List<String>)
