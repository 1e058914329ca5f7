/*
 * An empty request type that carries no parameters.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data

class Dtno65662346Request
