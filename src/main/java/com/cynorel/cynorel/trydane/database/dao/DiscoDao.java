/*
 * Declares reads on the discos table: every row as LiveData that re-runs on change, and the ids
 * not in a given list.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.Disco;

import java.util.List;

@Dao
public interface DiscoDao extends BaseDao<Disco> {

    @Query("SELECT * FROM discos")
    LiveData<List<Disco>> getAll();

    @Query("SELECT id FROM discos WHERE id NOT IN (:ids)")
    List<Disco> getNotIds(List<Integer> ids);
}
