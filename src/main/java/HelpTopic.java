import java.io.DataInputStream;

// Help topic screen where each of the lines is placed inside the TextBlock.
public class HelpTopic extends NavigationForm {
  // Text block holding the topic title.
  private TextBlock topicTitle = new TextBlock();

  /**
   * A single title block is reused for every topic; only its text changes.
   */
  public HelpTopic(BaseScreen parent) {
    super(parent);
    // Assign software keys.
    setLeftCommand(backCommand);

    // Title font.
    topicTitle.setFont(ScreenPainter.boldFont);
  }

  // Load title and all help theme items one by one.
  public void showTopic(int index) {
    // Load topic items.
    loadTopic(index);

    // The screen is shown even if loading failed. A failure before clearItems leaves the previous
    // topic's content.
    super.show();
  }

  // Load all lines of the selected topic.
  private void loadTopic(int index) {
    DataInputStream input = null;
    try {
      // Topic index n reads resource "/med_n"; for example, 3 reads "/med_3".
      String path = "/med_" + index;
      input = new DataInputStream(getClass().getResourceAsStream(path));
      // Read number of element
      int count = input.readShort();

      // Remove previous items from the current screen.
      clearItems();

      // Read first line from the file.
      // This one is treated differently for it is actual topic title.
      String line = input.readUTF();

      // Populate topic title and assign it properly.
      topicTitle.setText(line);
      // The count includes the title line, so a count of 1 gives a title with no body.
      addItem(topicTitle);

      // Read more lines from the topic file other than title.
      for (int i = 1; i < count; i++) {
        // Read any available line.
        line = input.readUTF();

        // Create new item to be added to the form.
        TextBlock textItem = new TextBlock();

        // Differentiate text elements based on their tags.
        if (line.startsWith("<b>")) {
          // Lines tagged "<b>" use the small font, and the three tag characters are stripped.
          textItem.setFont(ScreenPainter.smallFont);
          // Set text without tag at the beginning.
          textItem.setText(line.substring(3));
        } else {
          textItem.setFont(ScreenPainter.plainFont);
          // Default line case when no tag encountered.
          textItem.setText(line);
        }
        // Insert constructed line to other items on form.
        addItem(textItem);
      }
    } catch (Exception ex) {

    } finally {
      if (input != null) {
        try {
          // Release the stream.
          input.close();
          input = null;
        } catch (Exception ex) {
          input = null;
        }
      }
    }
  }
}
