// Stand-in for the mashup server's navigation, theme, access-control and widget models (the host
// is not served): the space import only hands them on, so they hold nothing.
package standin;

import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Models implements AcModelProvider, AcModelControllerProvider, AcModel, AcModelController,
        NavigationModelProvider, NavigationModelControllerProvider, NavigationModel, NavigationModelController,
        ThemeModelProvider, WidgetModelProvider, WidgetModelControllerProvider, WidgetModel, WidgetModelController {

    /** A new set of models by model id. */
    public static Map<String, Object> createProviders() {
        Map<String, Object> providers = new HashMap<String, Object>();
        Templates templates = new Templates();
        Models models = new Models();
        providers.put("com.ibm.mashups.model.user", new Users());
        providers.put("com.ibm.mashups.model.template", templates);
        providers.put("com.ibm.mashups.model.space", new Spaces(templates));
        providers.put("com.ibm.mashups.model.navigation", models);
        providers.put("com.ibm.mashups.model.theme", models);
        providers.put("com.ibm.mashups.model.ac", models);
        providers.put("com.ibm.mashups.model.widget", models);
        return providers;
    }

    public AcModel getAcModel(HttpServletRequest request, HttpServletResponse response) {
        return this;
    }

    public AcModelController createAcModelController(HttpServletRequest request, HttpServletResponse response, AcModel model) {
        return this;
    }

    public void commit() {
    }

    public NavigationModel getNavigationModel(HttpServletRequest request) {
        return this;
    }

    public NavigationModelController createNavigationModelController(HttpServletRequest request,
            HttpServletResponse response, NavigationModel model) {
        return this;
    }

    public WidgetModel getWidgetModel() {
        return this;
    }

    public WidgetModelController createWidgetModelController(WidgetModel model) {
        return this;
    }
}
