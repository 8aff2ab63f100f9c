/*
 * Holds one street record with per-language name fields and parcels it field by field so Android
 * can pass it between components. The SerializedName annotation maps the JSON key City_ID onto
 * CityId for Gson.
 */
package com.priribex.meserhadashtv.data.streets

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StreetsData(
        val Id: Int,
        @SerializedName("City_ID") val CityId: String?,
        val StreetName: String?,
        val STR_ARAB: String?,
        val STR_RUS: String?,
        val STR_ENG: String?,
        val ARAB_NAME: String?,
        val ENG_NAME: String?,
        val RUS_NAME: String?,
        val CityName: String?) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel exactly, one int then nine
     * strings; reordering either side shifts every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(CityId)
        parcel.writeString(StreetName)
        parcel.writeString(STR_ARAB)
        parcel.writeString(STR_RUS)
        parcel.writeString(STR_ENG)
        parcel.writeString(ARAB_NAME)
        parcel.writeString(ENG_NAME)
        parcel.writeString(RUS_NAME)
        parcel.writeString(CityName)
    }

    /**
     * Returns 0 because the record holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StreetsData> {
        /**
         * Reads values back by position only, so null strings written by writeString come back as
         * null here.
         */
        override fun createFromParcel(parcel: Parcel): StreetsData {
            return StreetsData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<StreetsData?> {
            return arrayOfNulls(size)
        }
    }

}
