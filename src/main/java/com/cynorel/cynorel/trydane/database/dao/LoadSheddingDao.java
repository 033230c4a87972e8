/*
 * Declares reads on load_shedding: all rows of one bill as LiveData refreshed when the table
 * changes, and the ids absent from a given list.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.LoadShedding;

import java.util.List;

@Dao
public interface LoadSheddingDao extends BaseDao<LoadShedding> {

    @Query("SELECT * FROM load_shedding WHERE bill_id = :billId")
    LiveData<List<LoadShedding>> getByBillId(int billId);

    @Query("SELECT id FROM load_shedding WHERE id NOT IN (:ids)")
    List<LoadShedding> getNotIds(List<Integer> ids);
}
