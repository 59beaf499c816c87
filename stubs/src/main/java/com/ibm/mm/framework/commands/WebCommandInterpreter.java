// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.commands;

import java.util.Dictionary;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.osgi.framework.Bundle;

/**
 * A web interpreter over another interpreter: what is printed, text and HTML alike, goes to the
 * wrapped one. getRequest is null unless the interpreter was made on a request.
 */
public class WebCommandInterpreter implements IWebCommandInterpreter {
    private final CommandInterpreter target;
    private final HttpServletRequest request;

    public WebCommandInterpreter(CommandInterpreter target) {
        this(target, null);
    }

    public WebCommandInterpreter(CommandInterpreter target, HttpServletRequest request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public HttpServletRequest getRequest() {
        return request;
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void endRequest() {
    }

    @Override
    public void printHtml(String html) {
        target.print(html);
    }

    @Override
    public String nextArgument() {
        return target.nextArgument();
    }

    @Override
    public Object execute(String cmd) {
        return target.execute(cmd);
    }

    @Override
    public void print(Object o) {
        target.print(o);
    }

    @Override
    public void println() {
        target.println();
    }

    @Override
    public void println(Object o) {
        target.println(o);
    }

    @Override
    public void printStackTrace(Throwable t) {
        target.printStackTrace(t);
    }

    @Override
    public void printDictionary(Dictionary<?, ?> dic, String title) {
        target.printDictionary(dic, title);
    }

    @Override
    public void printBundleResource(Bundle bundle, String resource) {
        target.printBundleResource(bundle, resource);
    }
}
