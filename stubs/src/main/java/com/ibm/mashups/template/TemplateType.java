// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mashups.template;

/** USER is the type a template has until it is set; the bundle only uses SYSTEM. */
public enum TemplateType {
    USER, SYSTEM
}
