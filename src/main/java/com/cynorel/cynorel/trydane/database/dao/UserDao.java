/*
 * Declares user lookups: LiveData with at most one user matching a phone number, and a one-shot
 * list of user ids outside a given list.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.User;

import java.util.List;

@Dao
public interface UserDao extends BaseDao<User>{

    @Query("SELECT * FROM users WHERE phone_number = :phoneNumber LIMIT 1")
    LiveData<User> getUser(int phoneNumber);

    @Query("SELECT id FROM users WHERE id NOT IN (:ids)")
    List<User> getNotIds(List<Integer> ids);
}
