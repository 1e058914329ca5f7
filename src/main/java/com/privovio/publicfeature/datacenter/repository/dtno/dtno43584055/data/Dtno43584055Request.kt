/*
 * A request type with no fields, so it carries no parameters.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data

class Dtno43584055Request
