// Stand-in support shared by the ESC/POS printer stand-ins in stubs/ (the generic ZJ Bluetooth printer and the
// Daruma DRM 380 on its Bluetooth serial link): not part of any vendor SDK. Reads the bytes an app sends to an
// ESC/POS printer and gives what the paper shows: the text (in the printer's single-byte code page), a size line
// for each raster image, and nothing for the formatting commands.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EscPos {

    private static final int ESC = 0x1B;
    private static final int GS = 0x1D;
    private static final int LF = 0x0A;

    private EscPos() {
    }

    /** What a printer prints for these bytes, read in ISO-8859-1. */
    public static String paper(byte[] data) {
        return paper(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * What a printer prints for these bytes: ESC @ resets, ESC E/M/a/!/- n and GS ! n set bold, font, alignment,
     * mode, underline and size and ESC J n feeds dots (nothing printed), LF and ESC d n feed lines, GS v 0 m xL xH yL yH d1..dk prints a raster
     * image ("[bitmap WxH]" line); other control bytes print nothing.
     */
    public static String paper(byte[] data, Charset charset) {
        StringBuilder paper = new StringBuilder();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == ESC && i + 1 < data.length) {
                int command = data[i + 1];
                if (command == '@') {
                    i += 2;
                } else if (command == 'd') {
                    // ESC d n: print and feed n lines
                    int lines = i + 2 < data.length ? data[i + 2] & 0xFF : 0;
                    for (int n = 0; n < lines; n++) text.write(LF);
                    i += 3;
                } else if (command == 'E' || command == 'M' || command == 'a' || command == '!' || command == '-'
                        || command == 'J') {
                    i += 3;
                } else {
                    i += 2;
                }
            } else if (b == GS && i + 7 < data.length && data[i + 1] == 'v' && data[i + 2] == '0') {
                flush(text, paper, charset);
                if (paper.length() > 0 && paper.charAt(paper.length() - 1) != '\n') paper.append('\n');
                int widthBytes = (data[i + 4] & 0xFF) + (data[i + 5] & 0xFF) * 256;
                int height = (data[i + 6] & 0xFF) + (data[i + 7] & 0xFF) * 256;
                paper.append("[bitmap ").append(widthBytes * 8).append('x').append(height).append("]\n");
                i += 8 + widthBytes * height;
            } else if (b == GS && i + 2 < data.length && data[i + 1] == '!') {
                i += 3;
            } else if (b == LF) {
                text.write(b);
                i++;
            } else if (b >= 0x20) {
                text.write(b);
                i++;
            } else {
                i++;
            }
        }
        flush(text, paper, charset);
        return paper.toString();
    }

    private static void flush(ByteArrayOutputStream text, StringBuilder paper, Charset charset) {
        if (text.size() > 0) {
            paper.append(new String(text.toByteArray(), charset));
            text.reset();
        }
    }
}
