/*
 * A widget that shows one image and pans it sideways in 10-pixel steps when handleAction receives
 * the 4 or 6 key (or -2 or -5). setImage and loadImage reset maxScroll to 0, so until
 * setViewportWidth finds the image wider than the viewport, isSelectable is false and scrolling
 * has no effect. The offset stays within -maxScroll..maxScroll, and paint draws an arrow box on
 * each side that still has room to move.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageScroller extends Widget {
	private Image image;
	private int scrollOffset = 0;
	private int maxScroll = 0;

    public boolean isSelectable()
    {
        if (null == image) return false;
        if (0 == maxScroll) return false;
        return true;
    }
    
	/**
	 * The 4 key and -2 call scrollRight; the 6 key and -5 call scrollLeft.
	 */
	public void handleAction(int keyCode) {
		// Each scroll reruns layout and repaints; any other key falls through to Widget's
		// handling.
		switch(keyCode) {
		case -5:
		case Canvas.KEY_NUM6:
			scrollLeft();
			invalidateLayout();
			repaint();
			break;
		case -2:
		case Canvas.KEY_NUM4:
			scrollRight();
			invalidateLayout();
			repaint();
			break;
		default:
			super.handleAction(keyCode);
		}
	}
	
	public void setImage(Image img) {
		image = img;
		scrollOffset = 0;
		maxScroll = 0;
		invalidateLayout();
	}
	
	public void loadImage(String filename) throws IOException {
		image = Image.createImage(filename);
		scrollOffset = 0;
		maxScroll = 0;
		invalidateLayout();
	}
	
	public void paint(Graphics g, TextStyle textStyle, int width, int height,
			boolean isFocused) {
		if (image == null)
		{
			return;
		}

        int align = getAlignment();
        int anchor = align | Graphics.TOP;
        
		// The image is centered vertically, so an image taller than the widget gets a negative
		// minY.
		int minY = (height - image.getHeight()) >> 1;
        int minX = 0;
        if (align == Graphics.LEFT)
        {
            minX = 0;
        }
        else if (align == Graphics.HCENTER)
        {
            minX = width >> 1;
        }
        else
        {
            minX = width;
        }
        // A positive scrollOffset shifts the drawn image right from its aligned x, bringing more
        // of its left side into view.
        minX += scrollOffset;
        
		g.drawImage(image, minX, minY, anchor);

        // canScrollLeft uses the same test as scrollRight: a left arrow means the offset can still
        // grow, revealing more of the image's left side.
        boolean canScrollLeft = scrollOffset < maxScroll;
        boolean canScrollRight = -scrollOffset < maxScroll;
        
        if (canScrollLeft)
        {
            // Unfocused arrows use a fixed color instead of the style's border color.
            g.setColor(isFocused ? textStyle.getBorderColor() : 0xff0000);
            int y = (height >> 1);
            g.drawRect(0, y - 5, 9, 9);
            g.fillTriangle(2, y, 6, y - 4, 6, y + 4);
        }
        
        if (canScrollRight)
        {
            g.setColor(isFocused ? textStyle.getBorderColor() : 0xff0000);
            int y = (height >> 1);
            g.drawRect(width - 10, y - 5, 9, 9);
            g.fillTriangle(width - 2, y, width - 6, y - 4, width - 6, y + 4);
        }
	}

    /**
     * Asks for the whole image size even when it is wider than the viewport; with no image the
     * size is 0 by 0.
     */
    public int[] getPreferredSize(TextStyle textStyle, int width, int height) {
        if (image == null)
        {
            return new int[] {0,0};
        }
        else
        {
            return new int[] {image.getWidth(), image.getHeight()};
        }
    }
    
    public void paintBackground(Graphics g, TextStyle textStyle, int width,
            int height, boolean isFocused) {
    }

    public void setViewportWidth(int width) {
        maxScroll = 0;
        if (null == image)
        {
            return;
        }
        int iw = image.getWidth();
        if (iw < width)
        {
            return;
        }
        // maxScroll is half the overflow. For example, a 300-pixel image in a 200-pixel viewport
        // gives maxScroll 50 and offsets from -50 to 50.
        maxScroll = (iw - width) >> 1;
    }
    
    public void scrollRight()
    {
        if (scrollOffset < maxScroll)
        {
            // The step is clamped, so an offset of 45 with maxScroll 50 stops at 50 rather than
            // 55.
            scrollOffset += 10;
            scrollOffset = Math.min(scrollOffset, maxScroll);
        }
    }
    
    public void scrollLeft()
    {
        if (-scrollOffset < maxScroll)
        {
            scrollOffset -= 10;
            scrollOffset = Math.max(scrollOffset, -maxScroll);
        }
    }
}
