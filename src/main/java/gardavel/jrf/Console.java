/*
 * Builds a Swing window where a resource name and a list of path entries are entered, then asks a
 * JavaResourceFinder for matching resources and lists them below. The components are created in
 * frameInit, which the JFrame constructor calls before the finder field is assigned, so the finder
 * is only used later from event handlers. Pressing Enter in the name field or clicking Go runs
 * runSearch. The Actions menu either reformats the path list or exits.
 */
package gardavel.jrf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class Console extends JFrame implements ActionListener
{
    /**
     * Each character is a separate delimiter. Where the separator is ':', the text "a:b\nc" splits
     * into a, b and c.
     */
    private static final String TEXT_AREA_PATH_DELIMITER = File.pathSeparator + '\n';
    
    /**
     * These fields have no initializers because frameInit fills them during the superclass
     * constructor, and an initializer would reset them afterwards.
     */
    protected JTextField resourceNameField;
    protected JTextComponent pathArea;
    protected JButton goButton;
    protected JTextComponent outputArea;

    protected final JavaResourceFinder finder;

    public Console()
    {
        this(new JavaResourceFinder());
    }
    
    public Console(JavaResourceFinder finder)
    {
        super("Java Resource Finder");
        this.finder = finder;
    }
    
    /**
     * The JFrame constructor calls this. The components must exist before fonts are applied and
     * before createContentPane places them.
     */
    protected void frameInit()
    {
        super.frameInit();
        
        resourceNameFieldInit();
        pathAreaInit();
        buttonInit();
        outputAreaInit();
        
        Font font = new Font("Courier", Font.PLAIN, 14);
        resourceNameField.setFont(font);
        pathArea.setFont(font);
        outputArea.setFont(font);
        
        menuInit();
        
        setContentPane(createContentPane());
    }

    protected void menuInit()
    {
        JMenuItem parseResourcePaths = new JMenuItem("Parse Resource Paths");
        parseResourcePaths.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                parseResourcePaths();
            }
        });

        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                System.exit(0);
            }
        });
        
        JMenu actions = new JMenu("Actions");
        actions.add(parseResourcePaths);
        actions.add(exit);
        
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(actions);
        
        setJMenuBar(menuBar);
    }

    /**
     * The name field and Go button sit across the top, the scrollable path list fills the middle,
     * and the results run along the bottom.
     */
    protected Container createContentPane()
    {
        Container resourceNameAndGo = new JPanel(new BorderLayout());
        resourceNameAndGo.add(resourceNameField, BorderLayout.CENTER);
        resourceNameAndGo.add(goButton, BorderLayout.EAST);
        
        Container contentPane = new JPanel(new BorderLayout());
        contentPane.add(resourceNameAndGo, BorderLayout.NORTH);
        contentPane.add(new JScrollPane(pathArea), BorderLayout.CENTER);
        contentPane.add(outputArea, BorderLayout.SOUTH);
        
        return contentPane;
    }

    protected void resourceNameFieldInit()
    {
        resourceNameField = new JTextField();
        resourceNameField.addActionListener(this);
        resourceNameField.setToolTipText("resource name");
    }

    protected void pathAreaInit()
    {
        pathArea = new JTextArea();
        ((JTextArea) pathArea).setLineWrap(true);
        pathArea.setToolTipText("resource path list");
    }

    protected void buttonInit()
    {
        goButton = new JButton("Go");
        goButton.addActionListener(this);
    }

    protected void outputAreaInit()
    {
        outputArea = new JTextArea();
        ((JTextArea) outputArea).setLineWrap(true);
        outputArea.setEditable(false);
    }
    
    /**
     * Enter in the name field and a click on Go both arrive here, because both register this frame
     * as their listener.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == resourceNameField || source == goButton) runSearch(); 
    }

    /**
     * pack in main uses this fixed size as the window size.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(600, 400);
    }

    /**
     * Hands the current path text to the finder using the same delimiter set that
     * parseResourcePaths uses, then lists each match on its own line.
     */
    protected void runSearch()
    {
        finder.setResourcePath(pathArea.getText(), TEXT_AREA_PATH_DELIMITER);
        outputArea.setText("Searching...");
        
        StringBuffer output = new StringBuffer();
        
        try
        {
            // Each element is written using its string form.
            Enumeration found = finder.getResources(resourceNameField.getText());
            while (found.hasMoreElements()) output.append(found.nextElement()).append('\n');
        }
        catch (IOException e)
        {
            // On failure, the exception's text is added after any matches already collected.
            output.append(e);
        }
        
        outputArea.setText(output.toString());
    }
    
    /**
     * StringTokenizer skips empty tokens, so with ':' as separator "a:b::c" becomes a, b and c,
     * each on its own line.
     */
    protected void parseResourcePaths()
    {
        StringBuffer processed = new StringBuffer();
        StringTokenizer paths = new StringTokenizer(pathArea.getText(), TEXT_AREA_PATH_DELIMITER);
        while (paths.hasMoreTokens()) processed.append(paths.nextToken()).append('\n');
        pathArea.setText(processed.toString());
    }
    
    public static void main(String[] args)
    {
        Console frame = new Console();
        frame.addWindowListener(new WindowAdapter()
        {
            // Closing the window ends the whole process.
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
