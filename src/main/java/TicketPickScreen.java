/*
 * Shows tickets 1..AppConfig.ticketCount as rows of numbered tiles and opens an exam for the
 * chosen one. Each row is a TicketRangeItem. The list's selected index picks the row, and the
 * screen-wide selectedColumn picks the tile, moved with wraparound by the 4 and 6 keys (or -2 and
 * -5). The select command, from the soft key or a tap, stores the ticket number and starts an
 * ExamScreen, or opens ActivationScreen for numbers above unlockedLimit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TicketPickScreen extends NavigationForm {
	public TicketPickScreen(BaseScreen parent)
	{
		super(parent);
		setGap(0);
		setTitle("Выберите билет");
		selectedColumn = 0;
		// a failed key check limits the tickets that can be opened
		if (0 != (Settings.activationSeed ^ Settings.calculator.lookupId(DeviceId.getImei())))
		{
			// When the check fails, only tickets 1 to 5 open; otherwise there is no limit.
			unlockedLimit = 5;
		}
		else
		{
			unlockedLimit = Integer.MAX_VALUE;
		}
		Font font = UIManager.getTheme().getTitleStyle().getFont();
		int itemWidth = Math.max(font.getHeight(), font.stringWidth("99")) + 6;
		// A tile is the larger of the font height and the width of "99", plus 6, and one tile is
		// dropped from the count that fits. For example, a 240-pixel canvas with 20-pixel tiles
		// gives 240 / 20 - 1 = 11 per row.
		tilesPerPage = getCanvasWidth() / itemWidth - 1;
		// Each row holds tilesPerPage consecutive ticket numbers from 1 to AppConfig.ticketCount,
		// so only the last row can be shorter. With 40 tickets and 11 per row, the rows are 1-11,
		// 12-22, 23-33 and 34-40.
		for (int i = 1; i <= AppConfig.ticketCount; i += tilesPerPage)
		{
			addItem(new TicketRangeItem(i, Math.min(i + tilesPerPage - 1, AppConfig.ticketCount)));
		}
		setLeftCommand(selectButton);
		setSelectKeyCommand(selectButton);
		setRightCommand(NavigationForm.returnCommand);
	}
	
	private int selectedColumn = 0;
	private int tilesPerPage = 5;
	private int unlockedLimit = 0;
	
	private final SoftKeyCommand selectButton = new SoftKeyCommand("Выбрать");
	
	class TicketRangeItem extends Widget implements HasButton {
		private int startTicket;
		private int endTicket;
		public TicketRangeItem(int start, int end)
		{
			startTicket = start;
			endTicket = end;
		}
		public boolean isSelectable() {
			return true;
		}
		
		public int getTicketNumber()
		{
			// selectedColumn is shared by every row, so it applies to whichever row has
			// focus.
			return startTicket + selectedColumn;
		}
		
		public void paintBackground(Graphics g, TextStyle style, int width, int height, boolean isFocused)
		{
		}
		
		public void paint(Graphics g, TextStyle style, int width, int height, boolean isFocused)
		{
			Font f = style.getFont();
			// Tiles are painted at width / tilesPerPage rather than the constructor's tile width,
			// so a row spans the full width.
			int digSize = width / tilesPerPage;
			int base = (height - f.getHeight()) >> 1;
			int middle = digSize >> 1;
			g.setFont(f);
			for (int i = 0; i <= endTicket - startTicket; i++)
			{
				boolean selected = isFocused && i == selectedColumn;
				g.setColor(selected ? style.getBorderColor() : style.getHighlightColor());
				g.drawRect(i * digSize, 0, digSize - 1, height);
				
				if (selected)
					g.drawRect(i * digSize + 1, 1, digSize-2, height-2);
				
				// Tickets above unlockedLimit are drawn in a fixed color unless selected.
				int color = (i + startTicket <= unlockedLimit) ?
						style.getBackColor() : 0x808080;
				g.setColor(selected ? style.getBorderColor() : color);
				g.drawString(String.valueOf(i + startTicket), middle + i * digSize, base, Graphics.TOP | Graphics.HCENTER);
			}
		}
		
		public int[] getPreferredSize(TextStyle style, int width, int height)
		{
			int itemSize = 4 + width / tilesPerPage;
			int[] wh = {width,itemSize};
			return wh;
		}
		
		public void handlePointerPressed(int x, int y)
		{
			int index = x * tilesPerPage / getWidth();
			// (endTicket - 1) % tilesPerPage is the row's last column. With 11 per row, row 34-40
			// gives 39 % 11 = 6, so taps in columns 7 to 10 are ignored.
			if ((endTicket - 1) % tilesPerPage < index)
			{
				return;
			}
			selectedColumn = index;
			scrollToItemObject(this);
			invalidateLayout();
			repaint();
			onCommand(selectButton);
		}
		
		public SoftKeyCommand getButton() {
			return selectButton;
		}
	}
	
	public void onKeyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case -2:
			case Canvas.KEY_NUM4:
				// Adding tilesPerPage - 1 and taking the remainder steps back one with wraparound,
				// so column 0 becomes 10 with 11 per row.
				selectedColumn += tilesPerPage - 1;
				selectedColumn %= tilesPerPage;
				enterFullScreen();
				break;
			case -5:
			case Canvas.KEY_NUM6:
				selectedColumn++;
				selectedColumn %= tilesPerPage;
				enterFullScreen();
				break;
			default:
				super.onKeyPressed(keyCode);
		}
	}
	
	public void onCommand(SoftKeyCommand command)
	{
		if (selectButton == command)
		{
			Widget item = getItem(getSelectedIndex());
			if (null == item)
			{
				return;
			}
			// Items that are not tiles are skipped, and the select command is consumed here either
			// way.
			if (item instanceof TicketRangeItem)
			{
				TicketRangeItem tile = (TicketRangeItem) item;
				int code = tile.getTicketNumber();
				if (code <= unlockedLimit)
				{
					Settings.preferences.setTicketNumber(code);
					new ExamScreen(MainMenu.getInstance()).start();
				}
				else
				{
					new ActivationScreen(MainMenu.getInstance()).show();
				}
			}
			return;
		}
		super.onCommand(command);
	}
}
