// Stand-in: DBFlow 3.0's FlowManager (not served by Maven Central). Like DBFlow it loads the
// generated GeneratedDatabaseHolder by name, which creates every database definition; that
// happens when a database is first asked for (nothing here calls init).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static DatabaseHolder sHolder;

    private FlowManager() {
    }

    public static Context getContext() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("FlowManager has no context: the app has not started");
        }
        return context;
    }

    private static synchronized DatabaseHolder getHolder() {
        if (sHolder == null) {
            try {
                sHolder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No " + HOLDER_CLASS + " in the build", e);
            }
        }
        return sHolder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return require(getHolder().getDatabase(databaseClass), databaseClass);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return require(getHolder().getDatabaseForTable(table), table);
    }

    private static DatabaseDefinition require(DatabaseDefinition definition, Object key) {
        if (definition == null) {
            throw new IllegalArgumentException("No database is registered for " + key);
        }
        return definition;
    }
}
