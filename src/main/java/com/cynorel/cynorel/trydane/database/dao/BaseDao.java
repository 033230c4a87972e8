package com.cynorel.cynorel.trydane.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Base Data Access Object
 *
 * @param <T> Object
 */
@Dao
public interface BaseDao<T> {

    /**
     * @param t Objects to insert
     * @return List of ids inserted
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insert(T... t);

    /**
     * @param t List of objects to insert
     * @return List of ids inserted
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<T> t);

    /**
     * @param t Objects to update
     * @return Rows updated
     */
    @Update
    int update(T... t);

    /**
     * @param t List of objects to update
     * @return Rows updated
     */
    @Update
    int update(List<T> t);

    /**
     * @param t Objects to delete
     * @return Rows deleted
     */
    @Delete
    int delete(T... t);

    /**
     * @param t List of objects to delete
     * @return Rows deleted
     */
    @Delete
    int delete(List<T> t);
}
