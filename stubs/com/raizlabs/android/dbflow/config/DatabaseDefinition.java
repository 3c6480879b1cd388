// Stand-in: DBFlow 3.0's DatabaseDefinition (not served by Maven Central): a generated database
// lists its models, table names and adapters; this opens its SQLite file by the name and version
// it gives and creates the tables of its adapters.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();

    private SQLiteOpenHelper openHelper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public List<Class<?>> getModelClasses() {
        return new ArrayList<>(models);
    }

    public Class<?> getModelClassForName(String tableName) {
        return modelTableNames.get(tableName);
    }

    @SuppressWarnings("unchecked")
    public <TModel> ModelAdapter<TModel> getModelAdapterForTable(Class<TModel> table) {
        return modelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    public <TModel> ModelContainerAdapter<TModel> getModelContainerAdapterForTable(Class<TModel> table) {
        return modelContainerAdapters.get(table);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(FlowManager.getContext(),
                    isInMemory() ? null : getDatabaseFileName(), null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // No migrations are declared: as DBFlow does, create the tables that are new.
                    createTables(db);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Each model's table is created in its own statement, with no enclosing transaction, and
     * nothing else is created. DBFlow itself runs its table creations inside one transaction and
     * also creates the database's model views.
     */
    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }
}
