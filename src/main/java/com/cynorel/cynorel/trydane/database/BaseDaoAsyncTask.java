/*
 * Runs one insert, update, delete, upsert or full sync of a batch of Room entities on an AsyncTask
 * background thread, and reports a count through LiveData. The constructor stores the entities in
 * an array typed by their runtime class. doInBackground reads the operation code from the first
 * execute argument, picks the DAO by testing that array's type, and returns a count. onPostExecute
 * then sets the count on the LiveData on the main thread. So a caller builds the task, observes
 * getLiveData and calls execute with one of the TYPE_ codes.
 */
package com.cynorel.cynorel.trydane.database;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.dao.BillDao;
import com.cynorel.cynorel.trydane.database.dao.BillMonthlyDetailDao;
import com.cynorel.cynorel.trydane.database.dao.DiscoDao;
import com.cynorel.cynorel.trydane.database.dao.LoadSheddingDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxReadingDao;
import com.cynorel.cynorel.trydane.database.dao.UserDao;
import com.cynorel.cynorel.trydane.database.entities.BaseEntity;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;
import com.cynorel.cynorel.trydane.database.entities.User;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance carries one batch and, being an AsyncTask, can be executed only once. The Integer
 * input is the operation code, and the Integer result is the count posted to getLiveData.
 */
public class BaseDaoAsyncTask extends AsyncTask<Integer, Integer, Integer> {

    /**
     * Holds an array whose runtime element type is the entities' class, for example Bill[]. The
     * instanceof tests in doInBackground depend on that runtime type, not on the declared
     * BaseEntity[].
     */
    private BaseEntity[] entities;
    /**
     * These are operation codes for the first argument of execute. Any other value matches no
     * case, and doInBackground returns 0.
     */
    public static final int TYPE_INSERT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_INSERT_UPDATE = 4;
    //Difference between TYPE_INSERT_UPDATE and TYPE_INSERT_UPDATE_DELETE
    //is that _DELETE also deletes data in the destination table that's not in
    //the passed parameter 'entities'.
    //In other words, you should run _INSERT_UPDATE_DELETE only if you have all the entities
    //from the same table that has to be on the database.
    public static final int TYPE_INSERT_UPDATE_DELETE = 5;

    /**
     * Has no value until onPostExecute sets it once with the result. LiveData gives its latest
     * value to observers that attach later, so observing after execute still delivers the count.
     */
    private MutableLiveData<Integer> result = new MutableLiveData<>();

    /**
     * All entities must share the first one's class: Array.newInstance makes, say, a Disco[], and
     * copying an object of any other class into it throws ArrayStoreException. An empty call keeps
     * the plain BaseEntity[], which no branch of doInBackground matches, so the task yields 0.
     */
    public BaseDaoAsyncTask(BaseEntity...entities) {
        // Entities passed one by one come in a BaseEntity[]: copy them into an array of their own
        // type, which doInBackground checks for.
        this.entities = entities.length == 0 ? entities
                : Arrays.asList(entities).toArray((BaseEntity[]) Array.newInstance(entities[0].getClass(), 0));
    }

    /**
     * Callers observe this to get the count from doInBackground. It is exposed as LiveData rather
     * than MutableLiveData, so only this task sets the value.
     */
    public LiveData<Integer> getLiveData() {
        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the background thread. integers[0] selects the operation and the runtime type of
     * entities selects one of seven DAOs, so execute needs at least one argument. An unknown code
     * or an unmatched entity type falls through to break and ends at return 0, the same value an
     * empty batch gives.
     */
    @Override
    public Integer doInBackground(Integer... integers) {
        // Unboxing throws NullPointerException if the first argument is null, and a call to
        // execute() with no arguments throws ArrayIndexOutOfBoundsException here.
        int type = integers[0];
        switch (type) {
            // Returns the length of the id array the DAO's insert hands back, not the number of
            // those ids that differ from -1.
            case TYPE_INSERT:
                // The casts in these branches succeed because the constructor built the array with
                // the element class itself, not with BaseEntity.
                if (entities instanceof Bill[]) {
                    return AppDatabase.getInstance().billDao().insert((Bill[]) entities).length;
                } else if (entities instanceof BillMonthlyDetail[]) {
                    return AppDatabase.getInstance().billMonthlyDetailDao().insert((BillMonthlyDetail[]) entities).length;
                } else if (entities instanceof Disco[]) {
                    return AppDatabase.getInstance().discoDao().insert((Disco[]) entities).length;
                } else if (entities instanceof LoadShedding[]) {
                    return AppDatabase.getInstance().loadSheddingDao().insert((LoadShedding[]) entities).length;
                } else if (entities instanceof User[]) {
                    return AppDatabase.getInstance().userDao().insert((User[]) entities).length;
                } else if (entities instanceof Smartbox[]) {
                    return AppDatabase.getInstance().smartboxDao().insert((Smartbox[]) entities).length;
                } else if (entities instanceof SmartboxReading[]) {
                    return AppDatabase.getInstance().smartboxReadingDao().insert((SmartboxReading[]) entities).length;
                }
                // Reached when entities is of none of the seven tested types, including the empty
                // BaseEntity[] case.
                break;

            // Passes the DAO's int result through unchanged as the task result.
            case TYPE_UPDATE:
                if (entities instanceof Bill[]) {
                    return AppDatabase.getInstance().billDao().update((Bill[]) entities);
                } else if (entities instanceof BillMonthlyDetail[]) {
                    return AppDatabase.getInstance().billMonthlyDetailDao().update((BillMonthlyDetail[]) entities);
                } else if (entities instanceof Disco[]) {
                    return AppDatabase.getInstance().discoDao().update((Disco[]) entities);
                } else if (entities instanceof LoadShedding[]) {
                    return AppDatabase.getInstance().loadSheddingDao().update((LoadShedding[]) entities);
                } else if (entities instanceof User[]) {
                    return AppDatabase.getInstance().userDao().update((User[]) entities);
                } else if (entities instanceof Smartbox[]) {
                    return AppDatabase.getInstance().smartboxDao().update((Smartbox[]) entities);
                } else if (entities instanceof SmartboxReading[]) {
                    return AppDatabase.getInstance().smartboxReadingDao().update((SmartboxReading[]) entities);
                }
                break;

            // Same type dispatch as update, and the DAO's int result again becomes the task
            // result.
            case TYPE_DELETE:
                if (entities instanceof Bill[]) {
                    return AppDatabase.getInstance().billDao().delete((Bill[]) entities);
                } else if (entities instanceof BillMonthlyDetail[]) {
                    return AppDatabase.getInstance().billMonthlyDetailDao().delete((BillMonthlyDetail[]) entities);
                } else if (entities instanceof Disco[]) {
                    return AppDatabase.getInstance().discoDao().delete((Disco[]) entities);
                } else if (entities instanceof LoadShedding[]) {
                    return AppDatabase.getInstance().loadSheddingDao().delete((LoadShedding[]) entities);
                } else if (entities instanceof User[]) {
                    return AppDatabase.getInstance().userDao().delete((User[]) entities);
                } else if (entities instanceof Smartbox[]) {
                    return AppDatabase.getInstance().smartboxDao().delete((Smartbox[]) entities);
                } else if (entities instanceof SmartboxReading[]) {
                    return AppDatabase.getInstance().smartboxReadingDao().delete((SmartboxReading[]) entities);
                }
                break;

            // An upsert made of two separate DAO calls in this method: it inserts the whole batch,
            // then updates only the entities whose returned id is -1, which the code treats as a
            // row already stored.
            case TYPE_INSERT_UPDATE:
                if (entities instanceof Bill[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] billIds = AppDatabase.getInstance().billDao().insert((Bill[]) entities);
                    // Collects positions in the input array, not ids, because the returned id
                    // array lines up index by index with entities.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < billIds.length; i ++) {
                        if (billIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    Bill[] billEntities = new Bill[indexesFoundInDb.size()];
                    // Example: for three bills with returned ids [12, -1, 7], indexesFoundInDb is
                    // [1], so the update receives a one-element array holding entities[1].
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        billEntities[i] = (Bill) entities[indexesFoundInDb.get(i)];
                    }
                    // Runs even when no id was -1, in which case it receives an empty array.
                    AppDatabase.getInstance().billDao().update(billEntities);

                    // Counts every entity passed in, whether it was inserted or updated; in the
                    // example above the result is 3.
                    return billIds.length;
                } else if (entities instanceof BillMonthlyDetail[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] billMonthlyDetailIds = AppDatabase.getInstance().billMonthlyDetailDao().insert((BillMonthlyDetail[]) entities);
                    // Same two-step pattern as the Bill branch; only the DAO and the element type
                    // change.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < billMonthlyDetailIds.length; i ++) {
                        if (billMonthlyDetailIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    BillMonthlyDetail[] billMonthlyDetailEntities = new BillMonthlyDetail[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        // The cast is needed because the field is declared BaseEntity[], even
                        // though its runtime type here is BillMonthlyDetail[].
                        billMonthlyDetailEntities[i] = (BillMonthlyDetail) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().billMonthlyDetailDao().update(billMonthlyDetailEntities);

                    return billMonthlyDetailIds.length;
                } else if (entities instanceof Disco[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] discoIds = AppDatabase.getInstance().discoDao().insert((Disco[]) entities);
                    // Disco rows follow the same insert-then-update steps as the branches above.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < discoIds.length; i ++) {
                        if (discoIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    Disco[] discoEntities = new Disco[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        discoEntities[i] = (Disco) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().discoDao().update(discoEntities);

                    // The result equals the number of Disco objects passed in, not the number of
                    // new rows.
                    return discoIds.length;
                } else if (entities instanceof LoadShedding[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] loadSheddingIds = AppDatabase.getInstance().loadSheddingDao().insert((LoadShedding[]) entities);
                    // LoadShedding positions whose insert returned -1 are gathered here for the
                    // update below.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < loadSheddingIds.length; i ++) {
                        if (loadSheddingIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    LoadShedding[] loadSheddingEntities = new LoadShedding[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        loadSheddingEntities[i] = (LoadShedding) entities[indexesFoundInDb.get(i)];
                    }
                    // Only the LoadShedding entities at the gathered positions are updated, in
                    // their original input order.
                    AppDatabase.getInstance().loadSheddingDao().update(loadSheddingEntities);

                    return loadSheddingIds.length;
                } else if (entities instanceof User[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] userIds = AppDatabase.getInstance().userDao().insert((User[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < userIds.length; i ++) {
                        // A -1 entry marks a position to update. Any other value is the new row
                        // id, and it is not kept.
                        if (userIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    User[] userEntities = new User[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        userEntities[i] = (User) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().userDao().update(userEntities);

                    return userIds.length;
                } else if (entities instanceof Smartbox[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] smartboxIds = AppDatabase.getInstance().smartboxDao().insert((Smartbox[]) entities);
                    // Smartbox entities go through the same index collection; the array built
                    // below has exactly indexesFoundInDb.size() slots.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < smartboxIds.length; i ++) {
                        if (smartboxIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    Smartbox[] smartboxEntities = new Smartbox[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        smartboxEntities[i] = (Smartbox) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().smartboxDao().update(smartboxEntities);

                    return smartboxIds.length;
                } else if (entities instanceof SmartboxReading[]) {
                    //Insert and check if there were conflicts (-1 result)
                    long[] smartboxReadingIds = AppDatabase.getInstance().smartboxReadingDao().insert((SmartboxReading[]) entities);
                    // SmartboxReading is the last type tested, so a batch of this type is reached
                    // only after the six earlier instanceof tests fail.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < smartboxReadingIds.length; i ++) {
                        if (smartboxReadingIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }
                    //Update the elements that conflicted in the local database insertion

                    SmartboxReading[] smartboxReadingEntities = new SmartboxReading[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        smartboxReadingEntities[i] = (SmartboxReading) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().smartboxReadingDao().update(smartboxReadingEntities);

                    // As in every upsert branch, the count is the input length, so it is 0 only if
                    // an empty SmartboxReading[] was passed in.
                    return smartboxReadingIds.length;
                }
                break;

            // Full sync of one table to the passed batch: it deletes rows the batch lacks, then
            // upserts the batch as in TYPE_INSERT_UPDATE. The three DAO calls are separate here,
            // so if the insert or update throws, the delete has already taken effect.
            case TYPE_INSERT_UPDATE_DELETE:
                if (entities instanceof Bill[]) {
                    //We get all the ids of the entities we pass
                    BillDao billDao = App.getAppDatabase().billDao();
                    // billDao comes from App.getAppDatabase(), the same object
                    // AppDatabase.getInstance() returns, so the delete, insert and update all act
                    // on one database.
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (Bill bill : (Bill[]) entities) {
                        // Each entity's id field is added as is, and duplicate entities in the
                        // batch just repeat an id in this list.
                        idsToKeep.add(bill.id);
                    }
                    // getNotIds receives every id in the batch, and the rows it returns are the
                    // ones removed next.
                    List<Bill> billsToDeleteFromLocalDatabase = billDao.getNotIds(idsToKeep);
                    //Run the Delete
                    billDao.delete(billsToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] billIds = AppDatabase.getInstance().billDao().insert((Bill[]) entities);
                    // From here the steps match the Bill branch of TYPE_INSERT_UPDATE, so any
                    // entity whose insert returns -1 is updated instead.
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < billIds.length; i ++) {
                        if (billIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    Bill[] billEntities = new Bill[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        billEntities[i] = (Bill) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().billDao().update(billEntities);

                    // Example: with stored ids 1, 2 and 3 and a batch holding ids 2 and 4,
                    // idsToKeep is [2, 4]. If getNotIds returns rows 1 and 3, they are deleted,
                    // the batch is written, and the result is 2, the batch size.
                    return billIds.length;
                } else if (entities instanceof BillMonthlyDetail[]) {
                    //We get all the ids of the entities we pass
                    BillMonthlyDetailDao billMonthlyDetailDao = App.getAppDatabase().billMonthlyDetailDao();
                    // Same sync steps as the Bill branch, applied to BillMonthlyDetail rows and
                    // their id field.
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (BillMonthlyDetail detail : (BillMonthlyDetail[]) entities) {
                        idsToKeep.add(detail.id);
                    }
                    List<BillMonthlyDetail> billMonthlyDetailsToDeleteFromLocalDatabase = billMonthlyDetailDao.getNotIds(idsToKeep);
                    //Run the Delete
                    billMonthlyDetailDao.delete(billMonthlyDetailsToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] billMonthlyDetailIds = AppDatabase.getInstance().billMonthlyDetailDao().insert((BillMonthlyDetail[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < billMonthlyDetailIds.length; i ++) {
                        if (billMonthlyDetailIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    BillMonthlyDetail[] billMonthlyDetailEntities = new BillMonthlyDetail[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        billMonthlyDetailEntities[i] = (BillMonthlyDetail) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().billMonthlyDetailDao().update(billMonthlyDetailEntities);

                    return billMonthlyDetailIds.length;
                } else if (entities instanceof Disco[]) {
                    //We get all the ids of the entities we pass
                    DiscoDao discoDao = App.getAppDatabase().discoDao();
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (Disco disco : (Disco[]) entities) {
                        idsToKeep.add(disco.id);
                    }
                    // Every Disco that getNotIds returns for the batch's ids is deleted before the
                    // batch is written.
                    List<Disco> discosToDeleteFromLocalDatabase = discoDao.getNotIds(idsToKeep);
                    //Run the Delete
                    discoDao.delete(discosToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] discoIds = AppDatabase.getInstance().discoDao().insert((Disco[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < discoIds.length; i ++) {
                        if (discoIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    Disco[] discoEntities = new Disco[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        discoEntities[i] = (Disco) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().discoDao().update(discoEntities);

                    return discoIds.length;
                } else if (entities instanceof LoadShedding[]) {
                    //We get all the ids of the entities we pass
                    LoadSheddingDao loadSheddingDao = App.getAppDatabase().loadSheddingDao();
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (LoadShedding shedding : (LoadShedding[]) entities) {
                        idsToKeep.add(shedding.id);
                    }
                    // The list from getNotIds is passed to delete as is, and an empty list removes
                    // nothing.
                    List<LoadShedding> loadSheddingsToDeleteFromLocalDatabase = loadSheddingDao.getNotIds(idsToKeep);
                    //Run the Delete
                    loadSheddingDao.delete(loadSheddingsToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] loadSheddingIds = AppDatabase.getInstance().loadSheddingDao().insert((LoadShedding[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < loadSheddingIds.length; i ++) {
                        if (loadSheddingIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    LoadShedding[] loadSheddingEntities = new LoadShedding[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        loadSheddingEntities[i] = (LoadShedding) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().loadSheddingDao().update(loadSheddingEntities);

                    return loadSheddingIds.length;
                } else if (entities instanceof User[]) {
                    //We get all the ids of the entities we pass
                    UserDao userDao = App.getAppDatabase().userDao();
                    // User ids are gathered the same way, so the delete and the later upsert both
                    // cover the whole User batch.
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (User user : (User[]) entities) {
                        idsToKeep.add(user.id);
                    }
                    List<User> usersToDeleteFromLocalDatabase = userDao.getNotIds(idsToKeep);
                    //Run the Delete
                    userDao.delete(usersToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] userIds = AppDatabase.getInstance().userDao().insert((User[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < userIds.length; i ++) {
                        if (userIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    User[] userEntities = new User[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        userEntities[i] = (User) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().userDao().update(userEntities);

                    return userIds.length;
                } else if (entities instanceof Smartbox[]) {
                    //We get all the ids of the entities we pass
                    SmartboxDao smartboxDao = App.getAppDatabase().smartboxDao();
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (Smartbox smartbox : (Smartbox[]) entities) {
                        idsToKeep.add(smartbox.id);
                    }
                    // The Smartbox rows to drop are fetched and deleted before any Smartbox in the
                    // batch is inserted.
                    List<Smartbox> smartboxsToDeleteFromLocalDatabase = smartboxDao.getNotIds(idsToKeep);
                    //Run the Delete
                    smartboxDao.delete(smartboxsToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] smartboxIds = AppDatabase.getInstance().smartboxDao().insert((Smartbox[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < smartboxIds.length; i ++) {
                        if (smartboxIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    Smartbox[] smartboxEntities = new Smartbox[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        smartboxEntities[i] = (Smartbox) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().smartboxDao().update(smartboxEntities);

                    return smartboxIds.length;
                } else if (entities instanceof SmartboxReading[]) {
                    //We get all the ids of the entities we pass
                    SmartboxReadingDao smartboxReadingDao = App.getAppDatabase().smartboxReadingDao();
                    // SmartboxReading sync repeats the pattern; the delete depends only on the ids
                    // collected here, not on the insert results.
                    List<Integer> idsToKeep = new ArrayList<>();
                    for (SmartboxReading reading : (SmartboxReading[]) entities) {
                        idsToKeep.add(reading.id);
                    }
                    List<SmartboxReading> smartboxReadingsToDeleteFromLocalDatabase = smartboxReadingDao.getNotIds(idsToKeep);
                    //Run the Delete
                    smartboxReadingDao.delete(smartboxReadingsToDeleteFromLocalDatabase);

                    //Insert and check if there were conflicts (-1 result)
                    long[] smartboxReadingIds = AppDatabase.getInstance().smartboxReadingDao().insert((SmartboxReading[]) entities);
                    List<Integer> indexesFoundInDb = new ArrayList<>();
                    for (int i = 0; i < smartboxReadingIds.length; i ++) {
                        if (smartboxReadingIds[i] == -1) {
                            indexesFoundInDb.add(i);
                        }
                    }

                    //Update the elements that conflicted in the local database insertion
                    SmartboxReading[] smartboxReadingEntities = new SmartboxReading[indexesFoundInDb.size()];
                    for (int i = 0; i < indexesFoundInDb.size(); i ++) {
                        smartboxReadingEntities[i] = (SmartboxReading) entities[indexesFoundInDb.get(i)];
                    }
                    AppDatabase.getInstance().smartboxReadingDao().update(smartboxReadingEntities);

                    // The returned count is again the batch length, which does not include the
                    // rows deleted above.
                    return smartboxReadingIds.length;
                }
                // Reached for an entity type that none of the seven tests match; control then goes
                // to return 0.
                break;
        }
        // Default result for an unknown operation code, an unmatched entity type or an empty
        // batch.
        return 0;
    }

    @Override
    public void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Runs on the main thread, so setValue is allowed here. AsyncTask skips this method for a
        // cancelled task and calls onCancelled instead, which leaves the LiveData without a value.
        result.setValue(integer);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
