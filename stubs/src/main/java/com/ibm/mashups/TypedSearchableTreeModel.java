// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups;

import com.ibm.mashups.exceptions.ObjectNotFoundException;

public interface TypedSearchableTreeModel<K, V> {
    TypedLocator<K, V> getLocator();

    V getParent(V node) throws ObjectNotFoundException;
}
