/*
 * Request type for Dtno65668561 data; it has no parameters.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data

class Dtno65668561Request(

)
