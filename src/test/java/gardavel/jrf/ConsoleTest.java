/*
 * Drives the Console window through its fields, without a user, by filling the path area with two
 * folders and a jar that each hold the same resource. It checks that both the go button and
 * pressing enter in the name field write every matching URL on its own line, and that the first
 * item of the first menu rewrites the path list one entry a line. Each test builds its own Console
 * and disposes it afterwards.
 */
package gardavel.jrf;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens a frame, so it needs a display (xvfb-run where there is none).
 */
public class ConsoleTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Console console = new Console();

    @After
    public void close()
    {
        console.dispose();
    }

    @Test
    public void goAndEnterListEveryUrlOnItsOwnLine() throws Exception
    {
        File[] copies = JavaResourceFinderTest.makeCopies(tmp);
        // Joins the three copies with a newline and with the platform path separator, so both
        // kinds of delimiter must be accepted.
        console.pathArea.setText(copies[0] + "\n" + copies[1] + File.pathSeparator + copies[2]);
        console.resourceNameField.setText(JavaResourceFinderTest.NAME);
        String expected = JavaResourceFinderTest.expectedUrls(copies, "\n");

        console.goButton.doClick();
        assertEquals(expected, console.outputArea.getText());

        // Clearing the output first proves that the enter key wrote the URLs again, rather than
        // leaving the go button's text in place.
        console.outputArea.setText("");
        console.resourceNameField.postActionEvent();
        assertEquals(expected, console.outputArea.getText());
    }

    @Test
    public void parseResourcePathsRewritesOneEntryALine()
    {
        // The empty line between entries is dropped, and the last entry "c" gains a trailing
        // newline in the rewritten text.
        console.pathArea.setText("a.jar" + File.pathSeparator + "b.jar\n\nc");
        JMenuItem parse = console.getJMenuBar().getMenu(0).getItem(0);
        assertEquals("Parse Resource Paths", parse.getText());

        parse.doClick();
        assertEquals("a.jar\nb.jar\nc\n", console.pathArea.getText());
    }
}
