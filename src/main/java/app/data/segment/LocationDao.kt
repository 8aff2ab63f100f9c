/*
 * Room access to the silentpushdata table: inserts replace any row with the same primary key, and
 * reads either match ids against a LIKE pattern or watch the rows of one type in time order.
 */
package app.data.segment

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.priribex.meserhadashtv.data.silent_push.SilentPushData

/** Stored alerts and messages (SilentPushData rows); implemented by SilentPushDaoImpl. */
@Dao
interface LocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(silentPush: SilentPushData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(silentPush: List<SilentPushData>)

    @Delete
    fun delete(silentPush: SilentPushData)

    /**
     * The id is a LIKE pattern, so % and _ in it act as wildcards.
     */
    @Query("SELECT * FROM silentpushdata WHERE id LIKE ?")
    fun findByIdLike(id: String): List<SilentPushData>

    @Query("SELECT * FROM silentpushdata WHERE type =? ORDER BY time")
    fun observeByType(type: String): LiveData<List<SilentPushData>>
}
