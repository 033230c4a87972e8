/*
 * Holds Room migration steps that upgrade the database from schema version 1 to 6, one version
 * each; Room chains them by their start and end numbers when it opens an older file.
 */
package com.cynorel.cynorel.trydane.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migrations {

    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing rows get 0.0 in the new subsidies column through the DEFAULT clause.
            database.execSQL("ALTER TABLE bill_monthly_details "
                    + "ADD COLUMN subsidies FLOAT DEFAULT 0.0");
        }
    };

    /**
     * This step and the later ones run no SQL; they only let Room advance the version.
     */
    public static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };
}
