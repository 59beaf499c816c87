// Stand-in for the mashup server's identification service (the host is not served).
package standin;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.theme.ExtensionPointObjectID;

import java.util.UUID;

/** Equal names give equal IDs; without a name a new unique identifier is made. */
public class Ids implements IdentificationService {
    @Override
    public ObjectID generateID(String id, String uniqueName) {
        return new ExtensionPointObjectID(id != null ? id : UUID.randomUUID().toString(), uniqueName);
    }
}
