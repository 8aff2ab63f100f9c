/*
 * Wraps a list of street records and parcels it as a count followed by each record in turn.
 * createFromParcel reads that count and then rebuilds exactly that many records.
 */
package com.priribex.meserhadashtv.data.streets

import android.os.Parcel
import android.os.Parcelable

data class StreetsDataNew(var Streets: List<StreetsData>) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Streets.size)
        // Each record writes its fields with no separator, so the reader relies only on the count
        // and the fixed field order.
        Streets.map { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StreetsDataNew> {
        override fun createFromParcel(parcel: Parcel): StreetsDataNew {
            // Size-prefixed list of streets
            val count = parcel.readInt()
            val streetsArray = ArrayList<StreetsData>(count)
            // For a count of 3, this reads three consecutive StreetsData blocks from the same
            // parcel.
            repeat(count) { streetsArray.add(StreetsData.CREATOR.createFromParcel(parcel)) }
            return StreetsDataNew(streetsArray)
        }

        override fun newArray(size: Int): Array<StreetsDataNew?> {
            return arrayOfNulls(size)
        }
    }

}
