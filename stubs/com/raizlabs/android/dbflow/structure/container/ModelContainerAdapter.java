// Stand-in: DBFlow 3.0's ModelContainerAdapter (not served by Maven Central): the adapter a
// database keeps for a model held as a map of column name to value (nothing here saves one).
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class ModelContainerAdapter<TModel> {

    protected ModelContainerAdapter(DatabaseDefinition databaseDefinition, Class<TModel> modelClass) {
    }
}
