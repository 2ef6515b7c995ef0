// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column or expression usable in a select list or an ORDER BY. */
public interface IProperty {
    String getQuery();
}
