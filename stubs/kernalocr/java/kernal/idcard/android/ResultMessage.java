// Stand-in for the Kernal ID-card recognition SDK's result (kernal.idcard.android.ResultMessage):
// the recognised fields, by their printed labels, in the order read.
package kernal.idcard.android;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ResultMessage implements Serializable {
    public final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
}
