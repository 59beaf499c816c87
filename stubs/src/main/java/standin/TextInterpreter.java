// Stand-in for a console of the mashup server (the host is not served): a command interpreter
// that collects what a command prints and hands out the given arguments.
package standin;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.Iterator;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.osgi.framework.Bundle;

public class TextInterpreter implements CommandInterpreter {
    private final StringBuilder out = new StringBuilder();
    private final Iterator<String> args;

    public TextInterpreter(String... args) {
        this.args = Arrays.asList(args).iterator();
    }

    /** What was printed so far. */
    public String getOutput() {
        return out.toString();
    }

    @Override
    public String nextArgument() {
        return args.hasNext() ? args.next() : null;
    }

    @Override
    public Object execute(String cmd) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void print(Object o) {
        out.append(o);
    }

    @Override
    public void println() {
        out.append('\n');
    }

    @Override
    public void println(Object o) {
        out.append(o).append('\n');
    }

    @Override
    public void printStackTrace(Throwable t) {
        println(t);
    }

    @Override
    public void printDictionary(Dictionary<?, ?> dic, String title) {
        println(title + ": " + dic);
    }

    @Override
    public void printBundleResource(Bundle bundle, String resource) {
        println(bundle.getEntry(resource));
    }
}
