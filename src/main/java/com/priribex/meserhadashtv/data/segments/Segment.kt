/*
 * Holds one segment record and flattens it to and from an Android Parcel. writeToParcel and
 * createFromParcel must handle the same fields in the same order. The nullable isParent flag is
 * stored as two ints: a presence marker, then the value.
 */
package com.priribex.meserhadashtv.data.segments

import android.os.Parcel
import android.os.Parcelable

data class Segment(
    val area: String?,
    val id: String,
    val isParent: Boolean?,
    val parent: String?,
    val name: String?,
    val sz: String?,
    val szSeconds: String?,
    var childs: String?,
    var centerX: String?,
    var centerY: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Segment> = object : Parcelable.Creator<Segment> {
            override fun createFromParcel(source: Parcel): Segment {
                // Reads fields back in the order writeToParcel wrote them; id is forced non-null
                // with !!, so a parcel carrying a null id throws here.
                return Segment(
                    area = source.readString(),
                    id = source.readString()!!,
                    isParent = if (source.readInt() == 0) null else source.readInt() != 0,
                    parent = source.readString(),
                    name = source.readString(),
                    sz = source.readString(),
                    szSeconds = source.readString(),
                    childs = source.readString(),
                    centerX = source.readString(),
                    centerY = source.readString()
                )
            }
            override fun newArray(size: Int): Array<Segment?> {
                return arrayOfNulls<Segment>(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(area)
        dest.writeString(id)
        // For example, isParent = false writes 1 then 0, while null writes only a single 0.
        dest.writeInt(if (isParent == null) 0 else 1)
        if (isParent != null) dest.writeInt(if (isParent) 1 else 0)
        dest.writeString(parent)
        dest.writeString(name)
        dest.writeString(sz)
        dest.writeString(szSeconds)
        dest.writeString(childs)
        dest.writeString(centerX)
        dest.writeString(centerY)
    }
}
