/*
 * Drives the MIDlet end to end in MicroEmulator's headless host: it starts it once with an
 * in-memory record store, then each test reads the host's current screen, fires commands by label
 * through the host's commandAction, and checks the alerts and lookup results. All tests share the
 * static midlet and host set up before the first test. The tests depend on each other's end
 * states: the first must still find the splash, each search returns to the text box, and the last
 * one ends the MIDlet.
 */
package brinovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet once in MicroEmulator's headless host and presses its commands as the host does.
 * The exit test ends the MIDlet, so the tests run in name order and it comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DictionaryTest {

    /**
     * Set once in startTheMidletInItsHost and shared by every test, so each test inherits the
     * screen the previous one left current.
     */
    static dictionary midlet;
    static DisplayAccess host;

    @BeforeClass
    public static void startTheMidletInItsHost() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "brinovo.dictionary"});
        // The cast needs the MIDlet class to come from the same class loader as this test, or it
        // throws ClassCastException.
        midlet = (dictionary) MIDletBridge.getCurrentMIDlet();
        host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable waitFor(Class<?> screen) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about five seconds), so a screen switch that lands
        // after the triggering call returns is still seen. On timeout the assert fails and names
        // the screen that is current.
        for (int i = 0; i < 500 && !screen.isInstance(host.getCurrent()); i++) Thread.sleep(10);
        assertTrue("expected " + screen.getSimpleName() + ", current is " + host.getCurrent(),
                screen.isInstance(host.getCurrent()));
        return host.getCurrent();
    }

    /** The commands of the current screen, as the host holds them for its soft keys and menu. */
    static List<Command> commands() {
        List<Command> commands = new ArrayList<Command>();
        // Reads commands from the host's UI for the current screen, not from the Displayable, so
        // the list and its order are what the host offers; t2 relies on that order.
        for (Object ui : host.getCurrentUI().getCommandsUI()) commands.add(((CommandUI) ui).getCommand());
        return commands;
    }

    static List<String> commandLabels(Displayable screen) {
        // Guards that the labels belong to the given screen and not to one that has already
        // replaced it.
        assertSame(screen, host.getCurrent());
        List<String> labels = new ArrayList<String>();
        for (Command c : commands()) labels.add(c.getLabel());
        return labels;
    }

    static void press(String label) throws InterruptedException {
        Displayable screen = host.getCurrent();
        for (Command c : commands()) {
            // The first command with a matching label wins. It is dispatched against the screen
            // captured before the loop, as the host would do for a key press.
            if (c.getLabel().equals(label)) { host.commandAction(c, screen); return; }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static TextBox openTextBox() throws InterruptedException {
        // From the splash only Sözlük leads to the text box. When the text box is already current,
        // no command is pressed.
        if (!(host.getCurrent() instanceof TextBox)) press("Sözlük");
        return (TextBox) waitFor(TextBox.class);
    }

    static String dismiss(Alert alert) throws InterruptedException {
        // Sends the alert's default dismiss command directly, then waits for the text box, so the
        // next step starts from it.
        host.commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor(TextBox.class);
        return alert.getString();
    }

    /** Types the word, presses Ara, reads the alert and dismisses it back to the text box. */
    static String search(String word) throws InterruptedException {
        openTextBox().setString(word);
        press("Ara");
        Alert alert = (Alert) waitFor(Alert.class);
        // The title is the same for a found and a not-found result, so only the message text tells
        // them apart.
        assertEquals("DictionariES E>T", alert.getTitle());
        return dismiss(alert);
    }

    @Test
    public void t1_startShowsThePaintedSplash() throws Exception {
        SplashCanvas splash = (SplashCanvas) waitFor(SplashCanvas.class);
        assertEquals("[Sözlük]", commandLabels(splash).toString());
        assertNotNull(splash.loadImage());
        // Paints onto an off-screen image of the splash's size, so the test fails if painting
        // throws.
        splash.paint(Image.createImage(splash.getWidth(), splash.getHeight()).getGraphics());
    }

    @Test
    public void t2_sozlukOpensTheTextBox() throws Exception {
        assertEquals("[Ara, Hakkında, Çıkış]", commandLabels(openTextBox()).toString());
    }

    @Test
    public void t3_araShowsTheMeaningOrTheNotFoundMessage() throws Exception {
        assertEquals("DOG:\nköpek, takip etmek", search("dog"));
        // " CATS " is trimmed: the heading shows it upper-case and the message shows it
        // lower-case.
        assertEquals("CATS:\n'cats' Sözlükte bulunamadı.\n\nAradığınız sözcük çoğulsa, tekil halini bulmayı deneyin."
                + "\nÖrnek: 'Cats' yerine 'Cat' sözcüğünü aratın.", search(" CATS "));
    }

    @Test
    public void t4_lookupRebuildsEachRelativeForm() {
        assertEquals("banyo", midlet.lookup("bath"));       // "h": appended to "bat"
        assertEquals("alçaltmak", midlet.lookup("abase"));  // "4se": "abandon" less 4, then "se"
        assertEquals("hesap", midlet.lookup("account"));    // "10unt": "accomplishment" less 10
        assertEquals("yarasa", midlet.lookup("bat"));       // "T": "band" less 2, then "t"
    }

    @Test
    public void t5_lookupFindsTheFileAndSection() {
        assertEquals("azalmak", midlet.lookup("abate"));                    // before abdomen: offset 0
        assertEquals("İngiliz, İngilizce", midlet.lookup("english"));       // skipped to end, 9723
        assertEquals("hayvanat bahçesi", midlet.lookup("zoo"));             // last file, skipped to zap, 18074
        assertEquals("go fiilinin geçmiş hali", midlet.lookup("went")); // '@' code, skipped to wadding
        assertEquals("", midlet.lookup("abbey"));   // in the blank room after the first section
        assertEquals("", midlet.lookup("zzz"));     // past the end of the last file
        assertEquals("", midlet.lookup("ugh"));     // an empty entry
        assertEquals("çirkin", midlet.lookup("ugly"));
    }

    @Test
    public void t6_notFoundHints() throws Exception {
        assertTrue(search("walked").contains("bir fiilse, geniş zaman kipinde"));
        String idiom = search("kick the bucket");
        // A phrase with spaces gets the idiom hint and not the verb hint.
        assertTrue(idiom.contains("bir deyim olabilir") && !idiom.contains("fiilse"));
        String root = search("quickly");
        assertTrue(root.contains("kök halini") && !root.contains("çoğulsa"));
    }

    @Test
    public void t7_hakkindaShowsTheAboutAlert() throws Exception {
        openTextBox();
        press("Hakkında");
        Alert about = (Alert) waitFor(Alert.class);
        assertEquals("DictionariES Hakkında...", about.getTitle());
        assertTrue(dismiss(about).contains("Tüm hakları saklıdır."));
    }

    @Test
    public void t8_cikisEndsTheMidlet() throws Exception {
        openTextBox();
        press("Çıkış");
        // A null context shows that the host has destroyed the MIDlet after Çıkış.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
