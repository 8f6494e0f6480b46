/*
 * Tests JavaResourceFinder both as a command-line program and as an object holding a search path.
 * The main tests swap System.out and System.in for in-memory streams and restore the real ones
 * after each test. makeCopies and expectedUrls are shared with ConsoleTest, so both suites search
 * the same three copies and expect the same URLs in path order.
 */
package gardavel.jrf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaResourceFinderTest
{
    static final String NAME = "jrf/same.txt";
    static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured when the test object is built, before any test replaces the global streams, so
     * restore can undo runMain for later tests.
     */
    private final PrintStream out = System.out;
    private final InputStream in = System.in;

    @After
    public void restore()
    {
        System.setOut(out);
        System.setIn(in);
    }

    /**
     * Two folders and a jar, each holding NAME.
     */
    static File[] makeCopies(TemporaryFolder tmp) throws Exception
    {
        // newFolder creates the two directories at once, but the jar file only comes into being
        // when it is written below.
        File[] copies = { tmp.newFolder("a"), tmp.newFolder("b"), new File(tmp.getRoot(), "c.jar") };
        for (int i = 0; i < 2; i++)
        {
            File file = new File(copies[i], NAME);
            file.getParentFile().mkdirs();
            // An empty file is enough, since the tests only check where the resource is found, not
            // what it holds.
            new FileOutputStream(file).close();
        }
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(copies[2]));
        jar.putNextEntry(new ZipEntry(NAME));
        jar.close();
        return copies;
    }

    /**
     * The URLs of NAME in the copies, in path order, each followed by lineEnd.
     */
    static String expectedUrls(File[] copies, String lineEnd) throws Exception
    {
        // Folder copies give plain file URLs, while the jar copy gives the jar: form with "!/"
        // between the archive URL and the entry name.
        return new File(copies[0], NAME).toURI().toURL() + lineEnd
            + new File(copies[1], NAME).toURI().toURL() + lineEnd
            + "jar:" + copies[2].toURI().toURL() + "!/" + NAME + lineEnd;
    }

    private String runMain(String input, String[] args)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        JavaResourceFinder.main(args);
        System.out.flush();
        return output.toString();
    }

    private static String classUrl() throws Exception
    {
        // Resolved against the working directory, so this expects the compiled classes under
        // target/classes when the tests run.
        return new File("target/classes/gardavel/jrf/JavaResourceFinder.class").toURI().toURL().toString();
    }

    @Test
    public void mainListsEachArgumentThenItsUrlsThenABlankLine() throws Exception
    {
        String found = "gardavel/jrf/JavaResourceFinder.class";
        // A name that is found prints the name, its URL, then a blank line; a name that is not
        // found prints just the name and a blank line.
        assertEquals(found + NL + classUrl() + NL + NL + "no/such/resource" + NL + NL,
            runMain("", new String[] { found, "no/such/resource" }));
    }

    @Test
    public void mainWithoutArgumentsPromptsUntilBlankLineOrEndOfInput() throws Exception
    {
        String found = "  gardavel/jrf/JavaResourceFinder.class " + NL;
        String matches = JavaResourceFinder.PROMPT + classUrl() + NL + JavaResourceFinder.PROMPT;
        // Surrounding spaces are trimmed before the lookup. In the first run a whitespace-only
        // line ends the loop before the second name is read; in the second run the end of input
        // does, so both give the same output.
        assertEquals(matches, runMain(found + "   " + NL + found, new String[0]));
        assertEquals(matches, runMain(found, new String[0]));
    }

    @Test
    public void resourcePathListsEveryCopyAndSplitsOnEachDelimiter() throws Exception
    {
        File[] copies = makeCopies(tmp);
        JavaResourceFinder finder = new JavaResourceFinder();

        finder.setResourcePath(copies[0] + File.pathSeparator + copies[1] + File.pathSeparator + copies[2]);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        finder.listResources(NAME, new PrintStream(output, true));
        assertEquals(expectedUrls(copies, NL), output.toString());

        // With ";," as delimiters, the leading, doubled and trailing delimiters yield empty
        // entries, which must be skipped while the order a, b, c is kept.
        finder.setResourcePath(";" + copies[0] + ";;" + copies[1] + "," + copies[2] + ",", ";,");
        StringBuffer found = new StringBuffer();
        Enumeration urls = finder.getResources(NAME);
        while (urls.hasMoreElements()) found.append(urls.nextElement()).append('\n');
        assertEquals(expectedUrls(copies, "\n"), found.toString());
    }
}
