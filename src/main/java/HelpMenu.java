import java.io.DataInputStream;

// Help menu that displays list of all available help topics.
public class HelpMenu extends MenuScreen {
  // Help screen singleton.
  private static HelpMenu instance = null;

  // Link to help topic reader.
  private HelpTopic helpTopics = null;

  // --- Construction ---
  // Initialize help menu and add all possible lines into it.
  public static HelpMenu create(BaseScreen parent) {
    // Perform helpMenu instance creation on first run.
    if (null == instance)
      instance = new HelpMenu(parent);

    // The parent is used only on the first call; later calls return the existing menu unchanged.
    return instance;
  }

  private HelpMenu(BaseScreen parent) {
    setParent(parent);

    // Configure helpMenu display.
    setTitle("Мед. помощь");
    setSoftKeys("ОК", "Назад");

    // Populate menu items.
    loadTopics();
  }

  // Recreate list of menu items.
  private void loadTopics() {
    // Open the topic list resource.
    DataInputStream input = null;
    try {
      // The resource holds a short count followed by that many UTF strings. A missing resource or
      // a read error ends the loop silently, keeping only the topics already added.
      input = new DataInputStream(getClass().getResourceAsStream("/med"));
      // Read number of elements from file.
      int count = input.readShort();

      // Remove previous topics.
      clearItems();

      // Read all available topic titles.
      for (int index = 0; index < count; index++) {
        // Copied into finals so that each anonymous command keeps its own index and title.
        final int topicIndex = index;
        // Read topic title text and prepare topic choice item.
        final String topicTitle = input.readUTF();
        HighlightChoice topicItem;

        // Anonymous command invoking desired topic when selected.
        MenuItem showCommand = new MenuItem() {
          // Title of the current help topic.
          private String title = topicTitle;

          // Index of the help topic loaded at run-time.
          private int index = topicIndex;

          public String getTitle() {
            return title;
          }

          public void run() {
            // Created on the first selection and reused for every topic. Its parent is the menu
            // singleton.
            if (null == helpTopics) {
              helpTopics = new HelpTopic(HelpMenu.getInstance());
            }

            helpTopics.showTopic(index);
          }
        };

        // Create choice item for the topic.
        topicItem = new HighlightChoice(showCommand);
        topicItem.setShowArrow(true);

        // Add topic choice item to the list of items.
        addItem(topicItem);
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

  public static HelpTopic getHelpTopics(HelpMenu inst) {
    return inst.helpTopics;
  }

  public static HelpTopic setHelpTopics(HelpMenu inst, HelpTopic topic) {
    inst.helpTopics = topic;
    return topic;
  }

  public static HelpMenu getInstance() {
    return instance;
  }
}
