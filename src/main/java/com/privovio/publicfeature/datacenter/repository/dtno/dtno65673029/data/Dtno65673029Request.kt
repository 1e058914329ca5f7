/*
 * Declares a request type with no properties, so its instances carry no parameters.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data

class Dtno65673029Request
