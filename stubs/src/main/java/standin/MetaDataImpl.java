// Stand-in for the mashup server's metadata (the host is not served): values by key.
package standin;

import com.ibm.mashups.ModifiableMetaData;

import java.util.HashMap;
import java.util.Map;

class MetaDataImpl implements ModifiableMetaData {
    private final Map<String, String> values = new HashMap<String, String>();

    @Override
    public synchronized String getValue(String key) {
        return values.get(key);
    }

    @Override
    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }
}
