/*
 * Stand-in (gateway client library, not served): where an identity's certificate stands.
 */
package com.garlelio.gatewayconnector.certificateauthority.data

enum class CAStep { None, StartWithoutKey, StartWithKey, UpdateWithoutKey, UpdateWithKey }
