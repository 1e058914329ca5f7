/*
 * Declares an empty request type with no fields or behavior.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data

class Dtno140148869Request
