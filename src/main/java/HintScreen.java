/**
 * Shows a text resource in one text block, with back on the right soft key and on the select key;
 * showHintFile sets the owner, reads the file as single-byte text, shows an error line when
 * reading returns null, and then shows the screen.
 */
public class HintScreen extends NavigationForm
{
    private final TextBlock hintText = new TextBlock();

    public HintScreen()
    {
        addItem(hintText);

        setTitle("Подсказка");
        setRightCommand(backCommand);
        setSelectKeyCommand(backCommand);
    }

    public void showHintFile(BaseScreen owner, String fileName)
    {
        setOwner(owner);

        String text = ResourceReader.readLegacyText(fileName);
        if (null == text)
        {
            hintText.setText("Ошибка чтения файла!");
        }
        else
        {
            hintText.setText(text);
        }

        show();
    }
}
