/*
 * Static write helpers for entities. Each one wraps the given entities in a new BaseDaoAsyncTask,
 * starts it with one operation constant and returns that task's LiveData<Integer>. The subclass
 * repositories call these inherited methods from network callbacks to store server results. Each
 * call builds its own task, so no two writes share a result LiveData.
 */
package com.cynorel.cynorel.trydane.database.respository;

import androidx.lifecycle.LiveData;

import com.cynorel.cynorel.trydane.database.BaseDaoAsyncTask;
import com.cynorel.cynorel.trydane.database.entities.BaseEntity;

public class BaseRepository {
    /**
     * Varargs accept zero or more entities, and the array goes to the task as passed. The LiveData
     * is returned right after execute is called, and the task decides what the Integer holds and
     * when it is set.
     */
    public static LiveData<Integer> insert(BaseEntity... baseEntities) {
        BaseDaoAsyncTask baseDaoAsyncTask = new BaseDaoAsyncTask(baseEntities);
        baseDaoAsyncTask.execute(BaseDaoAsyncTask.TYPE_INSERT);
        return baseDaoAsyncTask.getLiveData();
    }

    public static LiveData<Integer> update(BaseEntity... baseEntities) {
        BaseDaoAsyncTask baseDaoAsyncTask = new BaseDaoAsyncTask(baseEntities);
        baseDaoAsyncTask.execute(BaseDaoAsyncTask.TYPE_UPDATE);
        return baseDaoAsyncTask.getLiveData();
    }

    public static LiveData<Integer> insertUpdate(BaseEntity... baseEntities) {
        BaseDaoAsyncTask baseDaoAsyncTask = new BaseDaoAsyncTask(baseEntities);
        baseDaoAsyncTask.execute(BaseDaoAsyncTask.TYPE_INSERT_UPDATE);
        return baseDaoAsyncTask.getLiveData();
    }

    /**
     * Differs from insertUpdate only in the constant it passes, TYPE_INSERT_UPDATE_DELETE. Which
     * rows that type removes is decided inside the task, not here.
     */
    public static LiveData<Integer> sync(BaseEntity... baseEntities) {
        BaseDaoAsyncTask baseDaoAsyncTask = new BaseDaoAsyncTask(baseEntities);
        baseDaoAsyncTask.execute(BaseDaoAsyncTask.TYPE_INSERT_UPDATE_DELETE);
        return baseDaoAsyncTask.getLiveData();
    }

    public static LiveData<Integer> delete(BaseEntity... baseEntities) {
        BaseDaoAsyncTask baseDaoAsyncTask = new BaseDaoAsyncTask(baseEntities);
        baseDaoAsyncTask.execute(BaseDaoAsyncTask.TYPE_DELETE);
        return baseDaoAsyncTask.getLiveData();
    }
}
