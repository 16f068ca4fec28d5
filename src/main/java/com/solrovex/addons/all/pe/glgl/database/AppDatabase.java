/*
 * Room database at schema version 1 whose only table holds Mod rows; Room builds the concrete
 * subclass.
 */
package com.solrovex.addons.all.pe.glgl.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.solrovex.addons.all.pe.glgl.mod.Mod;

@Database(entities = {Mod.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
}
