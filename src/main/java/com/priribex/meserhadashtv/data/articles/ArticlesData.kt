/*
 * A response with a nullable article list; data-class equality compares only the list, not the
 * inherited error.
 */
package com.priribex.meserhadashtv.data.articles

import com.priribex.meserhadashtv.data.MHBaseResponseData

data class ArticlesData(
    val articles: List<Article>?
): MHBaseResponseData()
