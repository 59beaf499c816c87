// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.framework.commands;

import javax.servlet.http.HttpServletRequest;
import org.eclipse.osgi.framework.console.CommandInterpreter;

public interface IWebCommandInterpreter extends CommandInterpreter {
    HttpServletRequest getRequest();

    void startRequest();

    void endRequest();

    void printHtml(String html);
}
