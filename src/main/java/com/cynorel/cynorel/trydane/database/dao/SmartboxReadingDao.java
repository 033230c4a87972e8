/*
 * Declares reading queries: a live view of one smartbox's newest readings in ascending id order,
 * and a one-shot list of reading ids outside a given list.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;

import java.util.List;

@Dao
public interface SmartboxReadingDao extends BaseDao<SmartboxReading> {

    @Query("SELECT * FROM (SELECT * FROM smartbox_readings WHERE smartbox_id = :smartboxId ORDER BY id DESC LIMIT 60) AS smartbox_readings_desc ORDER BY id ASC")
    LiveData<List<SmartboxReading>> getBySmartboxId(int smartboxId); // Get the last 60 readings

    @Query("SELECT id FROM smartbox_readings WHERE id NOT IN (:ids)")
    List<SmartboxReading> getNotIds(List<Integer> ids);
}
