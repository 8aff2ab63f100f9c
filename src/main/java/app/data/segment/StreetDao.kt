package app.data.segment

import androidx.room.Dao

/** Street rows; OrefDatabase_Impl names it, no query uses it yet. */
@Dao
interface StreetDao
