/*
 * Declares reads on smartboxes: the rows tied to one bill as LiveData that refreshes when the
 * table changes, and the ids not in a given list.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.Smartbox;

import java.util.List;

@Dao
public interface SmartboxDao extends BaseDao<Smartbox> {

    @Query("SELECT * FROM smartboxes WHERE bill_id = :billId")
    LiveData<List<Smartbox>> getByBillId(int billId);

    @Query("SELECT id FROM smartboxes WHERE id NOT IN (:ids)")
    List<Smartbox> getNotIds(List<Integer> ids);
}
