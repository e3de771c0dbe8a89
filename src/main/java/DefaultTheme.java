import java.io.IOException;

import javax.microedition.lcdui.Image;

public class DefaultTheme extends DefaultTheme2 {
	private TextStyle style = null;
	
	public DefaultTheme() {
		// The title style is built from primaryStyle with its own colours. getTitleStyle returns
		// that style rather than primaryStyle.
		adaptToScreen();
		style = new TextStyle(primaryStyle);
		style.setBackColor(0x000080);
		style.setBorderColor(0xFFFF00);
		style.setTextColor(0x0099ff);
		style.setShadowColor(0x0099ff);
		style.setHighlightColor(0x000080);
		secondaryStyle.setTextColor(0xffffff);
		secondaryStyle.setShadowColor(0xffffff);
		secondaryStyle.setHighlightColor(0x000000);
		secondaryStyle.setBackColor(0xff);
		secondaryStyle.setBorderColor(0x0080ff);
		primaryStyle.setTextColor(0x59B7EA);
		primaryStyle.setShadowColor(0x59B7EA);
		
        try
        {
			Image icon = Image.createImage("/images/bg.png");
			setIcon(icon);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
	}
	
	public TextStyle getTitleStyle() {
		return style;
	}
}
