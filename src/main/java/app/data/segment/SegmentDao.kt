/*
 * Room access to the segment table: a replace-on-conflict bulk insert, a full wipe, and lookup by
 * id, either once (null when no row matches) or as LiveData that follows changes.
 */
package app.data.segment

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.priribex.meserhadashtv.data.segments.Segment

/** Segment rows (cities); implemented by SegmentDaoImpl. */
@Dao
interface SegmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg segments: Segment)

    @Query("DELETE FROM segment")
    fun deleteAll()

    @Query("SELECT * FROM segment WHERE id = ?")
    fun findSegmentById(id: String): Segment?

    @Query("SELECT * FROM segment WHERE id = ?")
    fun observeSegmentById(id: String): LiveData<Segment>
}
