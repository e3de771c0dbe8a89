/*
 * Builds a theme on top of BaseTheme. It adds a title style made from the primary style, recolors
 * the secondary and primary styles, and sets a background image from the application's resources
 * when one can be loaded.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class DefaultTheme extends BaseTheme {
	private TextStyle titleStyle = null;
	
	public DefaultTheme() {
		adaptToScreen();
		titleStyle = new TextStyle(primaryStyle);
		titleStyle.setBackColor(0x000080);
		titleStyle.setBorderColor(0xFFFF00);
		titleStyle.setTextColor(0x0099ff);
		titleStyle.setShadowColor(0x0099ff);
		titleStyle.setHighlightColor(0x000080);
		secondaryStyle.setTextColor(0xffffff);
		secondaryStyle.setShadowColor(0xffffff);
		secondaryStyle.setHighlightColor(0x000000);
		secondaryStyle.setBackColor(0xff);
		secondaryStyle.setBorderColor(0x0080ff);
		primaryStyle.setTextColor(0x59B7EA);
		primaryStyle.setShadowColor(0x59B7EA);
		
        try
        {
			Image background = Image.createImage("/images/bg.png");
			setBackgroundImage(background);
        }
        catch(IOException ex)
        {
            // A missing or unreadable image only prints the trace, so the theme is still built,
            // just without a background image.
            ex.printStackTrace();
        }
	}
	
	public TextStyle getTitleStyle() {
		return titleStyle;
	}
}
