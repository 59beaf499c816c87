// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.template;

import com.ibm.mashups.Modifiable;

public interface ModifiableTemplateNode extends TemplateNode, Modifiable {
    void setContent(byte[] content);

    void setTemplateType(TemplateType type);
}
