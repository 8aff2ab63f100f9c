/*
 * Declares an empty class named data with no members.
 */
package com.priribex.meserhadashtv.data.register_location

class data{

}
