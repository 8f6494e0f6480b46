/*
 * Finds every resource with a given name on a class path given as a delimited string, by building
 * a URLClassLoader over those entries. Until setResourcePath is called, lookups use the system
 * class loader. main either handles each command-line argument as a resource name in turn or, with
 * no arguments, runs an interactive prompt loop on standard input.
 */
package gardavel.jrf;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class JavaResourceFinder
{
    /**
     * Printed before each interactive read.
     */
    static final String PROMPT = "jrf> ";
    
    /**
     * Starts as the system class loader and is replaced on each setResourcePath call.
     */
    private ClassLoader loader;
    
    public JavaResourceFinder()
    {
        this.loader = ClassLoader.getSystemClassLoader();
    }
    
    /**
     * Splits on the platform separator, for example ";" on Windows.
     */
    public void setResourcePath(String path)
    {
        setResourcePath(path, File.pathSeparator);
    }

    /**
     * Counts the tokens first to size the array, then turns each one into a file URL. Relative
     * names resolve against the working directory. An existing directory gets a trailing slash,
     * which URLClassLoader needs in order to read it as a directory rather than as a jar.
     */
    public void setResourcePath(String path, String pathDelimiter)
    {
        StringTokenizer paths = new StringTokenizer(path, pathDelimiter);
        URL[] urls = new URL[paths.countTokens()];
        for (int i = 0; i < urls.length; i++)
        {
            try
            {
                urls[i] = new File(paths.nextToken()).toURL();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();      
            }
        }
        // Replaces any earlier loader, closed first (unless it is the system class loader) so that
        // its jar files are released. The new loader's parent is the system class loader, so
        // matches from there are listed too.
        if (loader instanceof URLClassLoader && loader != ClassLoader.getSystemClassLoader())
        {
            try
            {
                ((URLClassLoader) loader).close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        setLoader(new URLClassLoader(urls));
    }
    
    /**
     * Swaps the loader used by later lookups without closing the previous one.
     */
    protected void setLoader(ClassLoader loader)
    {
        this.loader = loader;
    }
    
    /**
     * ClassLoader.getResources asks the parent first, so matches on the system class path come
     * before those from the given path. The result is empty when nothing matches.
     */
    public Enumeration getResources(String resourceName) throws IOException
    {
        return loader.getResources(resourceName);
    }

    public void listResources(String resourceName, PrintStream output) throws IOException
    {
        Enumeration resources = getResources(resourceName);
        while (resources.hasMoreElements())
        {
            output.println(resources.nextElement());
        }
    }

    /**
     * With arguments, each name is echoed as a header, followed by its matches and a blank line.
     * An IOException for one name is printed and the next name is still processed.
     */
    public static void main(String[] args)
    {
        JavaResourceFinder finder = new JavaResourceFinder();
        
        if (args.length > 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                System.out.println(args[i]);
                try
                {
                    finder.listResources(args[i], System.out);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                System.out.println();
            }
        }
        
        else
        {
            LineNumberReader input = new LineNumberReader(new InputStreamReader(System.in));

            try
            {
                String resourceName = prompt(System.out, PROMPT, input);
                // A blank line or end of input ends the loop, since prompt trims whitespace.
                while (resourceName.length() > 0)
                {
                    finder.listResources(resourceName, System.out);
                    resourceName = prompt(System.out, PROMPT, input);
                }
            }

            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints the prompt without a newline, then reads one line.
     */
    protected static String prompt(PrintStream output, String prompt, LineNumberReader input) throws IOException
    {
        output.print(prompt);
        String line = input.readLine();
        // end of input counts as an empty answer
        return line == null ? "" : line.trim();
    }
}
