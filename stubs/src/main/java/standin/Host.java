// Stand-in for the mashup server (the host is not served): loads the platform settings, serves
// /mum/contenthandler and /mum/command with Jetty on localhost:8080, and runs Equinox in the same
// JVM with this bundle and the stand-in contributions of stubs/host.
package standin;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.commands.WebCommandInterpreter;
import com.ibm.mm.framework.persistence.OOBSpaceCreator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

public class Host {
    private Server server;
    private Framework framework;

    /** Arguments: the settings file (default mashups.properties) and the bundle's directory (default ../../target/classes). */
    public static void main(String[] args) throws Exception {
        final Host host = new Host();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> host.stop()));
        try {
            host.start(args.length > 0 ? args[0] : "mashups.properties", args.length > 1 ? args[1] : "../../target/classes");
        } catch (Exception e) {
            host.stop();
            throw e;
        }
        System.out.println("The stand-in host runs on http://localhost:8080/mum until it is stopped.");
        Thread.currentThread().join();
    }

    public void start(String settings, String bundleDir) throws Exception {
        System.setProperty("mashups.settings", settings);
        Platform.reset();
        com.ibm.mm.framework.model.Activator.reset();
        CountingWidgetProvider.CALLS.set(0);
        Platform platform = Platform.getInstance();
        for (String dir : new String[] { "templates", "spaces", "themes", "oob_status" }) {
            new File(platform.getSpaceRootDir(), platform.getConfigService().getString("com.ibm.mashups.directory." + dir, dir)).mkdirs();
        }
        startJetty();
        startEquinox(new File(bundleDir).getAbsoluteFile());
    }

    private void startJetty() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("localhost");
        connector.setPort(8080);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath(Platform.getInstance().getConfigService().getString("com.ibm.mashups.contextroot", "/mum"));
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                contentHandler(request, response);
            }
        }), Platform.getInstance().getConfigService().getString("com.ibm.mashups.contenthandler.public", "/contenthandler"));
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                command(request, response);
            }
        }), "/command");
        server.setHandler(context);
        server.start();
    }

    /** ?uri=space:importOOBSpaces&st=TOKEN imports the out-of-box spaces; a wrong token is refused. */
    private static void contentHandler(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (!"space:importOOBSpaces".equals(request.getParameter("uri"))) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        } else if (!Platform.getInstance().getSecureToken().equals(request.getParameter("st"))) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
        } else {
            OOBSpaceCreator.importOOBSpaces(request, response, null);
            response.setContentType("text/plain");
            response.getWriter().println("done");
        }
    }

    /**
     * The web console: ?cmd=NAME calls _NAME(CommandInterpreter, request, response) or else
     * _NAME(CommandInterpreter) on the registered command providers, and answers what it printed.
     */
    private void command(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String method = "_" + request.getParameter("cmd");
        TextInterpreter text = new TextInterpreter();
        WebCommandInterpreter interpreter = new WebCommandInterpreter(text, request);
        boolean found = false;
        try {
            BundleContext context = framework.getBundleContext();
            ServiceReference<?>[] refs = context.getServiceReferences(CommandProvider.class.getName(), null);
            for (int i = 0; refs != null && i < refs.length && !found; i++) {
                Object provider = context.getService(refs[i]);
                Method m = commandMethod(provider.getClass(), method);
                if (m != null) {
                    m.invoke(provider, m.getParameterCount() == 3 ? new Object[] { interpreter, request, response }
                            : new Object[] { interpreter });
                    found = true;
                }
                context.ungetService(refs[i]);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (!found) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no command " + method);
            return;
        }
        response.setContentType("text/html;charset=UTF-8");
        response.getWriter().print(text.getOutput());
    }

    /** NAME(CommandInterpreter, request, response) where the type has it, else NAME(CommandInterpreter), else null. */
    private static Method commandMethod(Class<?> type, String name) {
        try {
            return type.getMethod(name, CommandInterpreter.class, HttpServletRequest.class, HttpServletResponse.class);
        } catch (NoSuchMethodException e) {
            try {
                return type.getMethod(name, CommandInterpreter.class);
            } catch (NoSuchMethodException e2) {
                return null;
            }
        }
    }

    private void startEquinox(File bundleDir) throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put("org.osgi.framework.bootdelegation", "*");
        config.put("osgi.parentClassloader", "app");
        config.put("org.osgi.framework.storage", Files.createTempDirectory("equinox").toString());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        List<Bundle> runtime = new ArrayList<Bundle>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            String name = symbolicName(new File(entry));
            if (name != null && name.startsWith("org.eclipse.") && !name.startsWith("org.eclipse.jetty")
                    && !name.equals("org.eclipse.osgi") || name != null && name.startsWith("org.osgi.")) {
                Bundle bundle = context.installBundle("reference:" + new File(entry).toURI());
                if (name.equals("org.eclipse.equinox.registry") || name.equals("org.eclipse.core.runtime")) {
                    runtime.add(bundle);
                }
            }
        }
        for (Bundle bundle : runtime) {
            bundle.start();
        }
        List<Bundle> own = new ArrayList<Bundle>();
        own.add(context.installBundle("reference:" + bundleDir.toURI()));
        own.add(context.installBundle("reference:" + new File(".").getCanonicalFile().toURI()));
        // resolved together, so that the registry holds the contributions before the activator runs
        framework.adapt(FrameworkWiring.class).resolveBundles(own);
        for (Bundle bundle : own) {
            bundle.start();
        }
    }

    private static String symbolicName(File file) throws IOException {
        if (!file.isFile() || !file.getName().endsWith(".jar")) {
            return null;
        }
        try (JarFile jar = new JarFile(file)) {
            Manifest manifest = jar.getManifest();
            String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
            return name == null ? null : name.split(";")[0].trim();
        }
    }

    /** Waits until the start-up's call of the content handler (and what runs after it) is over. */
    public void awaitStartupCall() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("mm_http_requestor".equals(thread.getName())) {
                thread.join(60000);
            }
        }
    }

    /** Stops the bundles and the framework, then Jetty, once the start-up's call of the content handler is over. */
    public void stop() {
        try {
            awaitStartupCall();
            if (framework != null) {
                framework.stop();
                framework.waitForStop(30000);
                framework = null;
            }
            if (server != null) {
                server.stop();
                server = null;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
