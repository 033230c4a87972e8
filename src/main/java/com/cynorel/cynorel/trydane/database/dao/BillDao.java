/*
 * Queries over the bills table, on top of BaseDao's insert, update and delete; getByUserId returns
 * LiveData, which Room refreshes when bills changes.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.Bill;

import java.util.List;

@Dao
public interface BillDao extends BaseDao<Bill> {

    @Query("SELECT * FROM bills WHERE user_id = :userId")
    LiveData<List<Bill>> getByUserId(int userId);

    /**
     * An empty ids list matches no rows.
     */
    @Query("SELECT * FROM bills WHERE id IN (:ids)")
    List<Bill> getByIds(List<Integer> ids);

    @Query("SELECT id FROM bills WHERE id NOT IN (:ids)")
    List<Bill> getNotIds(List<Integer> ids);

}
