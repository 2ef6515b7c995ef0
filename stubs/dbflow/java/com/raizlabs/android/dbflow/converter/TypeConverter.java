// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.converter;

/** Converts a model field (Model) to the value stored in its column (Data) and back. */
public abstract class TypeConverter<Data, Model> {
    public abstract Data getDBValue(Model model);

    public abstract Model getModelValue(Data data);
}
