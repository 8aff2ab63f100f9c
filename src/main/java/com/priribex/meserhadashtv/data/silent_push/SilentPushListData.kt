/*
 * Wraps a replaceable list of SilentPushData entries.
 */
package com.priribex.meserhadashtv.data.silent_push

class SilentPushListData(var pushList : List<SilentPushData>)
