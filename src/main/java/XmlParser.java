/**
 * Scans a string forward for exact tags of the form "<name>", without attributes. A position
 * cursor moves ahead with selectTag and findClosingTag, and selectTag also sets the current tag,
 * which getText and findCurrentTagEnd need; calling them before a successful select throws
 * IllegalStateException. getText returns the inner text up to the matching closing tag and then
 * puts the cursor back after the opening tag, so the next selectTag searches inside that element.
 * Nested tags of the same name are matched by counting tag levels.
 */
public class XmlParser
{
    /**
     * Index where the next search starts: right after an opening tag or after a closing tag.
     */
    private int position = 0;
    private String xml = null;
    private String currentTag = null;

    public XmlParser(String xmlText)
    {
        if (null == xmlText)
        {
            throw new NullPointerException("xmlText can't be null");
        }
        if (0 == xmlText.length())
        {
            throw new IllegalArgumentException("xmlText can't be empty");
        }

        xml = xmlText;
        position = 0;
    }

    /**
     * For "<country>" found at 10, the cursor moves to 10 + 7 + 2 = 19, just past '>'. A missing
     * tag clears the current tag and leaves the cursor where it was.
     */
    public int selectTag(String tagName)
    {
        int found = xml.indexOf("<" + tagName + ">", position);
        if (-1 == found)
        {
            currentTag = null;
            return -1;
        }

        position = found + tagName.length() + 2;
        currentTag = tagName;
        return position;
    }

    public int findCurrentTagEnd()
    {
        if (null == currentTag)
        {
            throw new IllegalStateException("no current tag is selected");
        }
        return findClosingTag(currentTag);
    }

    public int findClosingTag(String tagName)
    {
        if (null == tagName)
        {
            throw new NullPointerException("tagName can't be null");
        }

        String closingTagName = "</" + tagName + ">";
        int endTagLength = closingTagName.length();

        // The first closing tag of this name after the cursor is a candidate only; the level count
        // below decides whether it closes the current element.
        int foundPosition = xml.indexOf(closingTagName, position);
        if (-1 == foundPosition)
        {
            return -1;
        }

        // Starting one before the cursor lets the first search see a '<' at the cursor itself.
        int startSearchPosition = position - 1;
        int tagLevel = 0;
        boolean isOpeningTag = true;
        // Each '<' and each '>' moves the level by one, so a whole tag changes it by two. Scanning
        // stops at foundPosition once the level is below zero: that closing tag is not nested.
        while ((tagLevel > -1) || (startSearchPosition != foundPosition))
        {
            // the parity of the level decides whether a tag end or a tag start is searched
            if (1 == (tagLevel & 1))
            {
                startSearchPosition = xml.indexOf('>', startSearchPosition + 1);
            }
            else
            {
                startSearchPosition = xml.indexOf('<', startSearchPosition + 1);
                isOpeningTag = (xml.charAt(startSearchPosition + 1) != '/');
            }
            if (-1 == startSearchPosition)
            {
                return -1;
            }

            if (isOpeningTag)
            {
                tagLevel++;
                continue;
            }
            tagLevel--;
            if (-1 != tagLevel)
            {
                continue;
            }
            if (startSearchPosition == foundPosition)
            {
                break;
            }
            // When the unmatched closing tag lies past the candidate, the next occurrence of the
            // closing tag becomes the candidate.
            if (foundPosition < startSearchPosition)
            {
                foundPosition = xml.indexOf(closingTagName, foundPosition + 1);
                if (-1 == foundPosition)
                {
                    return -1;
                }
            }
        }
        // The cursor moves past the matched closing tag, and the returned value is that new
        // cursor.
        position = foundPosition + endTagLength;
        return position;
    }

    public String getText()
    {
        if (null == currentTag)
        {
            throw new IllegalStateException("no current tag is selected");
        }

        int startPosition = position;
        int end = findCurrentTagEnd();
        if (-1 == end)
        {
            throw new IllegalStateException("can't find closing tag");
        }
        position = startPosition;

        int tagNameLength = currentTag.length();
        // The end value points just after "</name>", which is the tag name's length plus 3
        // characters. For "<a>xy</a>", the start is 3 and the end is 9, so substring(3, 9 - 1 - 3)
        // gives "xy".
        String tagText = xml.substring(position, end - tagNameLength - 3);
        return tagText;
    }
}
