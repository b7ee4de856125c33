package ru.evnotec.mobile.core.database;

import unnamed.EqPresetsDao;
import unnamed.FavoritesDao;
import unnamed.HistoryDao;
import unnamed.RoomDatabase;
import unnamed.UserStationsDao;

/**
 * One accessor per stored data set; RadioDatabase_Impl backs each with its own Lazy holder.
 */
public abstract class RadioDatabase extends RoomDatabase {
    public abstract FavoritesDao favoritesDao();

    public abstract UserStationsDao userStationsDao();

    public abstract HistoryDao historyDao();

    public abstract EqPresetsDao eqPresetsDao();
}
