/*
 * Reads text resources from the classpath, as UTF-8 or as single-byte text where bytes from 192 up
 * become Cyrillic letters. A line number of -1 returns the whole text, and any other value returns
 * that zero-based line. readResource checks the name, picks the decoder, turns every exception
 * into a null result, always closes the stream, and strips a trailing carriage return from single
 * lines. Both decoders return null when the resource has fewer lines than requested.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ResourceReader
{
    public static final String readText(String resourceName)
    {
        return readResource(resourceName, -1, false);
    }

    public static final String readLegacyText(String resourceName)
    {
        return readResource(resourceName, -1, true);
    }

    public static final String readLine(String resourceName, int lineNumber)
    {
        return readResource(resourceName, lineNumber, false);
    }

    private static String readResource(String resourceName, int lineNumber, boolean readAsLegacy)
    {
        if (null == resourceName)
        {
            throw new NullPointerException("fileName can't be null");
        }
        if (0 == resourceName.length())
        {
            throw new IllegalArgumentException("fileName can't be empty");
        }

        String text = null;
        InputStream in = null;
        try
        {
            in = resourceName.getClass().getResourceAsStream(resourceName);
            if (readAsLegacy)
            {
                text = readLegacyLine(in, lineNumber);
            }
            else
            {
                text = readUtf8Line(in, lineNumber);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != in)
            {
                try
                {
                    in.close();
                    in = null;
                }
                catch (IOException e)
                {
                }
            }
        }
        // Single lines from files with CRLF endings keep their '\r', which is removed here. Whole
        // texts keep all of them.
        if ((null != text) && (lineNumber >= 0) && (text.endsWith("\r")))
        {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    private static final String readUtf8Line(InputStream in, int lineNumber) throws UnsupportedEncodingException, IOException
    {
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");

        char[] chars = new char[512];
        int n = 0;
        int currentLine = 0;
        StringBuffer line = new StringBuffer();
        while (-1 != (n = reader.read(chars)))
        {
            if (-1 == lineNumber)
            {
                line.append(chars, 0, n);
            }
            else
            {
                if (currentLine > lineNumber)
                {
                    break;
                }

                int startPosition = -1;
                String charsLeft = new String(chars, 0, n);
                if (currentLine != lineNumber)
                {
                    for (; currentLine < lineNumber; currentLine++)
                    {
                        startPosition = charsLeft.indexOf('\n', startPosition + 1);
                        if (-1 == startPosition)
                        {
                            break;
                        }
                    }
                    startPosition++;
                }
                else
                {
                    startPosition = 0;
                }
                if (currentLine == lineNumber)
                {
                    int endPosition = charsLeft.indexOf('\n', startPosition);
                    if (-1 == endPosition)
                    {
                        endPosition = n;
                    }
                    else
                    {
                        currentLine++;
                    }

                    line.append(charsLeft.substring(startPosition, endPosition));
                }
            }
        }
        // With -1 this test never holds, because currentLine stays 0.
        if (currentLine < lineNumber)
        {
            return null;
        }

        return line.toString();
    }

    /**
     * Bytes are read as unsigned values; values below 192 are kept as code points and the rest are
     * shifted by 848, so byte 192 becomes U+0410, Cyrillic А. Newlines are counted across the
     * whole stream, and only the characters of the wanted line are appended.
     */
    private static final String readLegacyLine(InputStream in, int lineNumber) throws IOException
    {
        byte[] bytes = new byte[512];
        int n = 0;
        int currentLine = 0;
        StringBuffer line = new StringBuffer();
        while (-1 != (n = in.read(bytes)))
        {
            for (int i = 0; i < n; i++)
            {
                int b = bytes[i];
                if (bytes[i] < 0)
                {
                    b += 256;
                }
                char ch = (char) ((b < 192) ? b : b + 848);

                if (-1 == lineNumber)
                {
                    line.append(ch);
                }
                else if ('\n' == ch)
                {
                    currentLine++;
                }
                else
                {
                    if (currentLine > lineNumber)
                    {
                        break;
                    }
                    if (currentLine == lineNumber)
                    {
                        line.append(ch);
                    }
                }
            }
        }
        if (currentLine < lineNumber)
        {
            return null;
        }

        return line.toString();
    }
}
