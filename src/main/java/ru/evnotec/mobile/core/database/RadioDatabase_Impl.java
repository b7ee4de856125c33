/*
 * Concrete database for four stored data sets: favorites, user stations, history and equalizer
 * presets. Each DAO accessor reads a Lazy built in the constructor from a DaoProvider tagged 0 to
 * 3, so each DAO is created on its first request and the same instance is returned afterwards.
 * Schema upgrades run as chained steps from version 1 up to 4, and the invalidation tracker
 * watches the same four table names.
 */
package ru.evnotec.mobile.core.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import unnamed.DaoProvider;
import unnamed.EmptyState;
import unnamed.EqPresetsDao;
import unnamed.FavoritesDao;
import unnamed.HistoryDao;
import unnamed.InvalidationTracker;
import unnamed.MigrationStep;
import unnamed.UserStationsDao;
import unnamed.SchemaDelegate;
import unnamed.SchemaDelegateImpl;

public final class RadioDatabase_Impl extends RadioDatabase {
    public final Lazy _favoritesDao;
    public final Lazy _userStationsDao;
    public final Lazy _historyDao;
    public final Lazy _eqPresetsDao;

    public RadioDatabase_Impl() {
        super();
        // The byte tag picks which DAO the provider builds; tags 0 to 3 follow the order of the
        // accessors below, and a mismatched tag would make the cast in that accessor fail.
        this._favoritesDao = LazyKt.lazy(new DaoProvider(this, (byte) 0));
        this._userStationsDao = LazyKt.lazy(new DaoProvider(this, (byte) 1));
        this._historyDao = LazyKt.lazy(new DaoProvider(this, (byte) 2));
        this._eqPresetsDao = LazyKt.lazy(new DaoProvider(this, (byte) 3));
    }

    @Override
    public final List autoMigrations(LinkedHashMap linkedHashMap) {
        // Steps chain by version, so a database at version 2 runs the 2 to 3 and 3 to 4 steps; the
        // map argument is not read.
        return new ArrayList<>(Arrays.asList(
            new MigrationStep(1, 2, (byte) 0),
            new MigrationStep(2, 3, (byte) 1),
            new MigrationStep(3, 4, (byte) 2)
        ));
    }

    @Override
    public final Set requiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        // Every DAO class maps to the same EmptyState value, in insertion order.
        LinkedHashMap result = new LinkedHashMap();
        result.put(Reflection.getOrCreateKotlinClass(FavoritesDao.class), EmptyState.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(UserStationsDao.class), EmptyState.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(HistoryDao.class), EmptyState.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(EqPresetsDao.class), EmptyState.INSTANCE);
        return result;
    }

    @Override
    public final SchemaDelegate createOpenDelegate() {
        return new SchemaDelegateImpl(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTables = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // With no shadow or view tables, only these four table names are tracked, so a new table
        // must be listed here for its changes to be observed.
        return new InvalidationTracker(this, shadowTables, viewTables, "favorites", "user_stations", "history", "eq_presets");
    }

    @Override
    public final FavoritesDao favoritesDao() {
        return (FavoritesDao) this._favoritesDao.getValue();
    }

    @Override
    public final UserStationsDao userStationsDao() {
        return (UserStationsDao) this._userStationsDao.getValue();
    }

    @Override
    public final HistoryDao historyDao() {
        return (HistoryDao) this._historyDao.getValue();
    }

    @Override
    public final EqPresetsDao eqPresetsDao() {
        return (EqPresetsDao) this._eqPresetsDao.getValue();
    }
}
