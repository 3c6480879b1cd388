// Stand-in: DBFlow 3.0's ModelContainerAdapter (not served by Maven Central): saves a model held
// as a map of column name to value, through the model's adapter.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Map;

public abstract class ModelContainerAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;
    private final Class<TModel> modelClass;

    protected ModelContainerAdapter(DatabaseDefinition databaseDefinition, Class<TModel> modelClass) {
        this.databaseDefinition = databaseDefinition;
        this.modelClass = modelClass;
    }

    public void save(Map<String, ?> container) {
        ModelAdapter<TModel> adapter = databaseDefinition.getModelAdapterForTable(modelClass);
        adapter.save(adapter.toModel(container));
    }
}
