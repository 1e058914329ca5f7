/*
 * Stand-in (gateway client library, not served): the vendor a certificate request is made for.
 */
package com.garlelio.gatewayconnector.certificateauthority.data

enum class VenderID { CMoney }
