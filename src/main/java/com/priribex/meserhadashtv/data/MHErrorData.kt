/*
 * An error type with no members, so its instances carry no details.
 */
package com.priribex.meserhadashtv.data

class MHErrorData
