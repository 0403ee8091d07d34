// Stand-in support shared by the printer stand-ins in stubs/ (Gertec GEDI, PRT Leopardo, ZJ ESC/POS
// Bluetooth, PAX DAL): not part of any vendor SDK. It is the "paper" of a stand-in printer: what a
// printer prints is appended to one text file per printer under the directory given by the system
// property guichedriver.print.dir (default java.io.tmpdir), and the state the printer reports comes
// from the system property guichedriver.printer.<name>.state or, when that is unset,
// guichedriver.printer.state (default OK).
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class PrinterOutput {

    /** The states a printer stand-in can be put in (system property value, case-insensitive). */
    public enum State { OK, OUT_OF_PAPER, OVERHEAT, COVER_OPEN, OFFLINE, ERROR }

    private final String name;
    private final File file;

    /** @param name short printer name, e.g. "gertec"; the file is name + "-printer.txt". */
    public PrinterOutput(String name) {
        this.name = name;
        String dir = System.getProperty("guichedriver.print.dir", System.getProperty("java.io.tmpdir"));
        this.file = new File(dir, name + "-printer.txt");
    }

    public File getFile() {
        return file;
    }

    /** The state set for this printer; a value that names no State counts as ERROR. */
    public State state() {
        String value = System.getProperty("guichedriver.printer." + name + ".state",
                System.getProperty("guichedriver.printer.state", "OK"));
        try {
            return State.valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return State.ERROR;
        }
    }

    /** Appends the text as it is (the caller's line feeds are kept). */
    public synchronized void text(String text) {
        append(text == null ? "" : text);
    }

    /** Appends the text as one printed line. */
    public synchronized void line(String text) {
        append((text == null ? "" : text) + "\n");
    }

    /** Appends a picture as a size line. */
    public synchronized void bitmap(int width, int height) {
        append("[bitmap " + width + "x" + height + "]\n");
    }

    private void append(String text) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("cannot create print directory " + dir);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write to " + file, e);
        }
    }
}
