/*
 * Holds one assignId string as an immutable value with data-class equality.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data

data class Dtno28838440Param(val assignId:String)
