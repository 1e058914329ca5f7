/*
 * Contract for persisted user and device identifiers, both read-write strings.
 */
package com.privovio.publicfeature.datacenter.model.sharedpreferences.security

interface SecuritySharedPreferences {
    var userId: String

    var deviceId: String
}
