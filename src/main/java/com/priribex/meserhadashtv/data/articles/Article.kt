/*
 * One article with all fields nullable, including date, link, image and whether it is a video.
 */
package com.priribex.meserhadashtv.data.articles

data class Article(
        val date: String?,
        val description: String?,
        val duration: String?,
        val id: String?,
        val image: String?,
        val isVideo: Boolean?,
        val link: String?,
        val title: String?
)
