// Stand-in for the mashup server's model bundle (the host is not served): hands out in-memory
// providers of the user, template, space, navigation, theme, access-control and widget models.
package com.ibm.mm.framework.model;

import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;

import java.util.Map;

import standin.Models;

public class Activator {
    private static Map<String, Object> providers;

    /** Drops every model, so that the next look-up starts them empty (the stand-in host's start). */
    public static synchronized void reset() {
        providers = null;
    }

    private static synchronized Object get(String modelId) {
        if (providers == null) {
            providers = Models.createProviders();
        }
        return providers.get(modelId);
    }

    public static ModelProvider getModelProvider(String modelId) {
        return (ModelProvider) get(modelId);
    }

    public static ModelControllerProvider getModelControllerProvider(String modelId) {
        return (ModelControllerProvider) get(modelId);
    }
}
