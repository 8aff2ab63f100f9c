package com.priribex.meserhadashtv.data.get_poligon

/**
 * Location of a polygon lookup, as the query strings GetPolygonRequest sends (longitude as x,
 * latitude as y).
 */
class GetPolygonByLocationParam(var latitude: String?, var longitude: String?)
