/*
 * Extends the space import create context with a fixed ObjectID. Every other constructor argument
 * goes straight to the parent, and the id is exposed through IdentifiableCreationContext's
 * getIdentifier.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;

/**
 * Create context that additionally carries an identifier
 */
public class IndentifiableOOBSpaceImportCreateContext extends OOBSpaceImportCreateContext implements IdentifiableCreationContext {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Final and assigned once in the constructor, with no setter, unlike several parent fields. A
     * null id is stored as given and returned from getIdentifier.
     */
    private final ObjectID id;
    
    public IndentifiableOOBSpaceImportCreateContext(NavigationModelController navigationModelController,
            ThemeModelProvider themeModelProvider,
            TemplateNode templateNode,
            User user,
            UserModelProvider userModelProvider,
            ObjectID id,
            WidgetModelController wmc, Context context) {
        // The id sits between userModelProvider and wmc in this constructor's parameters, but it
        // is kept back from super, whose parameter list has no id.
        super( navigationModelController, themeModelProvider, templateNode, user, userModelProvider, wmc, context );
        this.id = id;
    }

    public ObjectID getIdentifier() {
        return this.id;
    }
}
