/*
 * A request type with no fields or parameters, for Dtno65674137 data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data

class Dtno65674137Request
