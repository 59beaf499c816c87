// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.template;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.service.IdentificationService;

/** Marks the creation of the default system template. */
public class DefaultSystemTemplateCreationContext implements CreationContext {
    public DefaultSystemTemplateCreationContext(IdentificationService idService) {
    }
}
