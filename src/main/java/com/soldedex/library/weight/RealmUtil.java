/*
 * Opens the app's Realm database and upgrades stored data from older schema versions. getRealm
 * builds a configuration at schema version 11 that hands upgrades to realmMigration. The migration
 * walks the version number forward one step at a time: each if block applies the changes for that
 * step and then increments oldVersion, so the next block matches too. A database at an older
 * version therefore catches up through every later step in a single call. Several steps only bump
 * the number, and most changes test the schema first, so a column or class that already exists is
 * left alone.
 */
package com.soldedex.library.weight;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmUtil {
    /**
     * newVersion is never read; the chain simply runs from oldVersion through every later block,
     * e.g. a database at version 4 gets the email and headImg columns, then the rename to
     * headerImg at 5, then storeId at 7, and so on.
     */
    public static RealmMigration realmMigration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema realmSchema = realm.getSchema();
            // Versions 1 to 3 need no schema change; each increment only passes control to the
            // next block.
            if (oldVersion == 1) {
                oldVersion++;
            }
            if (oldVersion == 2) {
                oldVersion++;
            }

            if (oldVersion == 3) {
                oldVersion++;
            }

            if (oldVersion == 4) {
                // The hasField guard keeps addField from failing when the columns are already
                // present.
                if (!realmSchema.get("UserInfo").hasField("email")) {
                    realmSchema.get("UserInfo")
                            .addField("email", String.class)
                            .addField("headImg", String.class);
                }
                oldVersion++;
            }


            if (oldVersion == 5) {
                // Renames the headImg column that step 4 added. The guard skips it when headerImg
                // already exists.
                if (!realmSchema.get("UserInfo").hasField("headerImg")) {
                    realmSchema.get("UserInfo")
                            .renameField("headImg", "headerImg");
                }
                oldVersion++;
            }

            if (oldVersion == 6) {
                oldVersion++;
            }

            if (oldVersion == 7) {
                if (!realmSchema.get("StoreInfo").hasField("storeId")) {
                    realmSchema.get("StoreInfo")
                            .addField("storeId", int.class);
                }
                oldVersion++;
            }

            if (oldVersion == 8) {
                // RegionBeen is created first because AllRegion's list field takes its schema from
                // realmSchema.get("RegionBeen").
                if (!realmSchema.contains("RegionBeen")) {
                    realmSchema.create("RegionBeen")
                            .addField("regionId", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("regionName", String.class, FieldAttribute.REQUIRED);
                }

                if (!realmSchema.contains("AllRegion")) {
                    realmSchema.create("AllRegion")
                            .addField("prId", int.class, FieldAttribute.PRIMARY_KEY)
                            .addRealmListField("regionBeens", realmSchema.get("RegionBeen"));
                }

                oldVersion++;
            }

            if (oldVersion == 9) {
                oldVersion++;
            }

            if (oldVersion == 10) {
                // Replaces SearchBeen's goodsName and storeName columns with one value column;
                // each change runs only when the field is or is not there.
                RealmObjectSchema realmObjectSchema = realmSchema.get("SearchBeen");
                if (realmObjectSchema.hasField("goodsName")) {
                    realmObjectSchema.removeField("goodsName");
                }
                if (realmObjectSchema.hasField("storeName")) {
                    realmObjectSchema.removeField("storeName");
                }

                if (!realmObjectSchema.hasField("value")) {
                    realmObjectSchema.addField("value", String.class);
                }
                oldVersion++;
            }

            if (oldVersion == 11) {
                // GoodsList is created with goodsId as primary key and the remaining int and
                // boolean fields marked required.
                if (!realmSchema.contains("GoodsList")) {
                    realmSchema.create("GoodsList")
                            .addField("goodsId", int.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                            .addField("userId", int.class, FieldAttribute.REQUIRED)
                            .addField("storeId", int.class, FieldAttribute.REQUIRED)
                            .addField("isSelect", boolean.class, FieldAttribute.REQUIRED)
                            .addField("exists", boolean.class, FieldAttribute.REQUIRED);
                }

                oldVersion++;
            }


        }
    };

    /**
     * Each call builds a fresh configuration and returns an open Realm that the caller must close,
     * as exit in LogisticsApplication does. Realm.init must already have run;
     * LogisticsApplication.onCreate does this.
     */
    public static Realm getRealm() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(11)
                .migration(realmMigration)
                .build();

        return Realm.getInstance(realmConfiguration);
    }
}
