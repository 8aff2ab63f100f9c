/*
 * Represents one silent push entry and lets Android carry it inside a Parcel. writeToParcel and
 * createFromParcel must keep the same field order. The nullable read flag is stored as a presence
 * int followed by its value. id and formatting are read back with !!, so both must be non-null
 * when written.
 */
package com.priribex.meserhadashtv.data.silent_push

import android.os.Parcel
import android.os.Parcelable

data class SilentPushData(
    val areaName: String?,
    val desc: String?,
    val id: String,
    val instance: String?,
    val isForYourLocation: String?,
    val segmentsId: String?,
    val threatId: String?,
    var time: String?,
    val title: String?,
    var type: String?,
    var read : Boolean?,
    var timeToProtectedSpace : String?,
    var formatting : String
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SilentPushData> = object : Parcelable.Creator<SilentPushData> {
            override fun createFromParcel(source: Parcel): SilentPushData {
                return SilentPushData(
                    areaName = source.readString(),
                    desc = source.readString(),
                    id = source.readString()!!,
                    instance = source.readString(),
                    isForYourLocation = source.readString(),
                    segmentsId = source.readString(),
                    threatId = source.readString(),
                    time = source.readString(),
                    title = source.readString(),
                    type = source.readString(),
                    read = if (source.readInt() == 0) null else source.readInt() != 0,
                    timeToProtectedSpace = source.readString(),
                    formatting = source.readString()!!,
                )
            }
            // Returns an array of nulls of the requested length, for Android to fill when
            // unparcelling arrays of this type.
            override fun newArray(size: Int): Array<SilentPushData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(areaName)
        dest.writeString(desc)
        dest.writeString(id)
        dest.writeString(instance)
        dest.writeString(isForYourLocation)
        dest.writeString(segmentsId)
        dest.writeString(threatId)
        dest.writeString(time)
        dest.writeString(title)
        dest.writeString(type)
        // For example, read = true writes 1 then 1, while read = null writes a single 0, which
        // createFromParcel turns back into null without a second read.
        dest.writeInt(if (read == null) 0 else 1)
        if (read != null) dest.writeInt(if (read == true) 1 else 0)
        dest.writeString(timeToProtectedSpace)
        dest.writeString(formatting)
    }
}
