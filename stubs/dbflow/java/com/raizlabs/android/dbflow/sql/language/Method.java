// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function over columns, e.g. new Method("date", planDate) is date(`planDate`). */
public class Method extends Property<Object> {

    public Method(String methodName, IProperty... properties) {
        super(null, expression(methodName, properties), true);
    }

    private static String expression(String methodName, IProperty... properties) {
        StringBuilder sb = new StringBuilder(methodName).append('(');
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(properties[i].getQuery());
        }
        return sb.append(')').toString();
    }
}
