import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Vertical list of Widgets. itemOffsets holds one more entry than there are items, and the last
 * entry is the end of the content, used as the lower bound of the last item and as the total
 * height for scrolling. Layout is lazy: changes only mark it dirty, and it is rebuilt on paint or
 * in isScrollable.
 */
public abstract class ItemList extends BaseScreen {
	// ----- Fields -----
	// Item list.
	private Vector items = new Vector();
	/**
	 * -1 means no selection. layoutItems selects index 0 whenever this is negative.
	 */
	private int selectedIndex = -1;

	// Padding beside list items.
	private int padding = 5;

	// Gap between items.
	private int gap = padding;

	// Current scroll offset.
	private int scrollOffset = 0;

	// Measured width of each item.
	private int[] itemWidths = null;

	// Offset of each item.
	private int[] itemOffsets = null;

	// Flag set to true when layout is dirty.
	public boolean layoutDirty;

	// Indicates whether list is scrollable.
	public boolean scrollable;

	// Image used as a background.
	private Image background = null;

	// ----- Constructor -----
	public ItemList() {
		// Initialize default softkeys.
		ScreenPainter painter = UIManager.getTheme();
		setSoftKeys(painter.getCancelLabel(), painter.getOkLabel());
	}

	// ----- Methods -----
	// Select item by index.
	public void setSelectedIndex(final int index) {
		this.selectedIndex = index;
	}

	// Invoked when this form is being hidden.
	public void onHide() {
		// Unhighlight all items.
		Enumeration enumeration = items.elements();
		while (enumeration.hasMoreElements()) {
			((Widget) enumeration.nextElement()).setFocused(false);
		}

		super.onHide();
	}

	// Add item to the list.
	public synchronized void addItem(Widget item) {
		// This only marks the layout dirty; offsets are rebuilt on the next paint.
		invalidateLayout();
		items.addElement(item);
	}

	// Insert item to specified list position.
	public synchronized void insertItem(Widget item, int index) {
		invalidateLayout();
		items.insertElementAt(item, index);
	}

	// Remove item from list.
	public void removeItem(Widget item) {
		// An absent item gives index -1, which removeItemAt ignores.
		removeItemAt(items.indexOf(item));
	}

	// Remove item by index.
	public synchronized void removeItemAt(int index) {
		// A negative index is ignored. An index at or past the size throws from Vector.
		if (index >= 0) {
			invalidateLayout();
			items.removeElementAt(index);

			// Adjust selection after removing item.
			if (selectedIndex == index) {
				setSelectedIndex(-1);
			} else if (selectedIndex > index) {
				// Keeps the same widget selected. For example, with selection 4, removing item 2
				// moves the selection to 3.
				setSelectedIndex(selectedIndex - 1);
			}
		}
	}

	// Clear all items from form.
	public synchronized void clearItems() {
		invalidateLayout();
		items.removeAllElements();

		// Deselect current item.
		setSelectedIndex(-1);
	}

	// Get current item count.
	public int getItemCount() {
		return items.size();
	}

	// Retrieve item by index.
	public Widget getItem(int index) {
		Widget item = null;

		// Any index out of range, including -1, returns null. Callers rely on this to mean no
		// selection.
		if (index >= 0 && index < items.size()) {
			item = (Widget) items.elementAt(index);
		}

		return item;
	}

	public int getSelectedIndex() {
		if (selectedIndex < 0) {
			return -1;
		} else {
			return selectedIndex;
		}
	}

	// Find item on screen coordinates.
	private int findItemAt(final int x, final int y) {
		// Sequential scan of value intervals.
		int found = -1;
		// Screen y is converted to content coordinates. A hit needs y inside the item's height
		// minus the trailing gap and x between padding and padding plus the measured width. For
		// example, offsets 5 and 35, gap 5, scroll 20 and y 12 give 32, which falls in the gap, so
		// the result is -1.
		int contentY = scrollOffset + y;
		int itemBottom;
		int itemRight;
		// This needs an existing layout. The scan stops at the first item whose next offset lies
		// past the point.
		for (int index = 0; index < itemOffsets.length - 1; index++) {
			int currOffset = itemOffsets[index];
			int nextOffset = itemOffsets[index + 1];
			itemBottom = nextOffset - gap;
			itemRight = padding + itemWidths[index];
			if (contentY >= currOffset && contentY < itemBottom && x >= padding && x < itemRight) {
				found = index;
			}
			if (contentY < nextOffset)
				break;
		}
		return found;
	}

	// Select and scroll to item with given index.
	public synchronized void scrollToItem(int index) {
		// Check parameters.
		if (index < 0 || index >= items.size()) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		// Select specified item.
		setSelectedIndex(index);

		// Force layout refresh. Procedure is synchronized.
		if (null == itemOffsets || layoutDirty) {
			// A missing or dirty layout is built here, so an item just added or changed is
			// measured before scrolling to it.
			layoutItems(UIManager.getTheme(),
					getCanvasWidth(), getContentHeight());
		}

		// Scroll to specified item, if it is not currently visible.
		if (scrollable) {
			// The top edge includes the gap above the item, so scrolling to it leaves that gap
			// visible.
			int topEdge = itemOffsets[index] - gap;
			final int bottomEdge = itemOffsets[index + 1];
			final int lastVisiblePixel = scrollOffset + getContentHeight();

			// Check if item is fully shown on the screen.
			if (topEdge < scrollOffset || bottomEdge > lastVisiblePixel) {
				// item spans over top boundary.
				if (topEdge < scrollOffset && bottomEdge > scrollOffset) {
					scrollOffset = topEdge;
				}
				// item spans over bottom boundary.
				else if (topEdge < lastVisiblePixel && bottomEdge > lastVisiblePixel) {
					scrollOffset = bottomEdge - getContentHeight();
				}
				// Item is fully hidden.
				else {
					// Scroll to the top of the list first.
					if (index == 0) {
						scrollOffset = 0;
					}
					// Scroll to top of item.
					else {
						scrollOffset = itemOffsets[index] - gap;
					}

					// Clamp to the maximum scroll offset.
					int maxOffset = itemOffsets[itemOffsets.length - 1] - getContentHeight();

					// Content shorter than the viewport always scrolls to 0.
					if (maxOffset <= 0) {
						scrollOffset = 0;
					} else {
						if (scrollOffset > maxOffset) {
							scrollOffset = maxOffset;
						}
					}
				}
			}
		}
	}

	public void scrollToItemObject(Widget item) {
		// Items are compared by identity. If the item is not found, the index equals the count and
		// nothing happens.
		int itemIndex = 0;
		Enumeration enumeration = items.elements();
		// Calculate index of given item.
		while (enumeration.hasMoreElements()) {
			if (((Widget) enumeration.nextElement()) == item) {
				break;
			}
			itemIndex++;
		}
		// Verify index.
		if (itemIndex < getItemCount()) {
			scrollToItem(itemIndex);
		}
	}

	// ----- Form rendering -----
	// Draw items at the current scroll offset.
	public synchronized void paintContent(Graphics g) {
		// If layout grows obsolete automatically refresh it.
		if (itemOffsets != null && itemOffsets.length != items.size() + 1) {
			// Offsets must have exactly one entry more than there are items. On a mismatch the
			// layout is discarded before drawing.
			itemOffsets = null;
			layoutDirty = true;
		}

		// Refresh layout if needed.
		if (layoutDirty) {
			// The relayout keeps the selected item at the same distance from the top of the view.
			recomputeLayout();
			layoutDirty = false;
		}

		// Get current style.
		ScreenPainter painter = UIManager.getTheme();

		// Retrieve available space.
		int canvasHeight = getContentHeight();

		// If form is scrollable, paint the scrollbar.
		if (isScrollable()) {
			int width = super.getCanvasWidth();
			int maxOffset = itemOffsets[itemOffsets.length - 1];
			paintScrollbar(g, 0, 0, width, canvasHeight, scrollOffset,
					maxOffset);
		}

		// Retrieve settings.
		int width = getCanvasWidth();
		int maxY = scrollOffset + canvasHeight;
		// Iterate over rendered items.
		Enumeration enumeration = items.elements();
		TextStyle style = painter.getTitleStyle();
		// The enumeration stays in step with the offsets because the length check above guarantees
		// size plus one entries.
		for (int index = 0; index < itemOffsets.length - 1; index++) {
			Widget item = (Widget) enumeration.nextElement();
			int itemOffset = itemOffsets[index];
			int endOffset = itemOffsets[index + 1] - gap;

			// Check if visibile in current scroll interval.
			if (itemOffset >= maxY) {
				item.setFocused(false);
			} else if (endOffset <= scrollOffset) {
				item.setFocused(false);
			} else {
				item.setFocused(true);
				int x = padding;
				int y = itemOffset - scrollOffset;
				int w = width;
				int h = endOffset - itemOffset;
				if (intersectsClip(g, x, y, w, h)) {
					// Paint item to specified screen region.
					item.paint(g, style, this, x, y, w, h,
							index == selectedIndex);
				}
			}
		}
	}

	// Paint the scrollbar for the given scroll range.
	public void paintScrollbar(Graphics g, int x, int y, int w, int h,
			int scrollOffset, int maxScrollOffset) {
		UIManager.getTheme().paintScrollbar(g, x, y, w, h, scrollOffset,
				maxScrollOffset);
	}

	// Set gap between items in the list.
	public void setGap(int gap) {
		// A negative gap is ignored. An unchanged value avoids a needless relayout.
		if (gap >= 0 && this.gap != gap) {
			this.gap = gap;
			invalidateLayout();
		}
	}

	// Retrieve width adjusted for padding.
	public int getCanvasWidth() {
		// For example, screen 240, padding 5 and scrollbar 6 give 240 - 10 - 6 = 224.
		int width = super.getCanvasWidth() - 2 * padding;
		if (isScrollable()) {
			width -= UIManager.getTheme().getScrollbarWidth();
		}
		return width;
	}

	// Test if current layout is scrollable.
	public synchronized boolean isScrollable() {
		// Retrieve visible height.
		int canvasHeight = getContentHeight();
		// Retrieve canvas width with padding removed (left and right).
		int canvasWidth = super.getCanvasWidth() - 2 * padding;

		// Perform layout only if required.
		ScreenPainter painter = null;
		boolean layoutChanged = false;

		// The first layout uses the full width. If the content then overflows, the layout is
		// redone narrower by the scrollbar width, because items may grow taller. A cached layout
		// is not redone.
		if (layoutDirty || itemOffsets == null) {
			painter = UIManager.getTheme();
			layoutItems(painter, canvasWidth, canvasHeight);
			layoutChanged = true;
		}
		// Test if bottom-most limit exceed canvas bottom.
		if (itemOffsets[itemOffsets.length - 1] > canvasHeight) {
			// Relayout items to inscribe additional scrollbar width.
			if (layoutChanged) {
				layoutItems(painter, canvasWidth - painter.getScrollbarWidth(),
						canvasHeight);
			}
			// Set flag indicating form is scrollable.
			scrollable = true;
			// This also sets the scrollable field, which the pointer handlers read without
			// relayout.
			return true;
		} else {
			scrollable = false;
			return false;
		}
	}

	// Perform layout size computations only when required.
	public void invalidateLayout() {
		layoutDirty = true;
	}

	// Recompute layout size with respect to current scroll offset.
	private synchronized void recomputeLayout() {
		int active = 0;
		int offset = 0;

		if (itemOffsets != null) {
			// Remember previous scroll offset for currently selected item.
			if (selectedIndex >= 0) {
				active = selectedIndex;
			}
			// Distance of the selected item's top from the view top. For example, an item at 300
			// with scroll 250 gives 50, and if the item moves to 320 the scroll is restored to
			// 270.
			offset = itemOffsets[active] - scrollOffset;
		}

		// Reallocate item sizes.
		itemWidths = null;
		itemOffsets = null;

		// Reset scroll to top for scrolling to work.
		scrollOffset = 0;
		// This is called for its side effect of rebuilding offsets and the scrollable flag.
		isScrollable();

		// Restore offset.
		if (active != 0) {
			setSelectedIndex(active);
			scrollOffset = itemOffsets[active] - offset;
		}
	}

	// Calculate size of items to fit on specified width/height.
	private synchronized void layoutItems(ScreenPainter painter, int width,
			int height) {
		// We need to create one additional offset after last item to remove
		// boundary condition when drawing last item or testing scroll
		// predicate.
		itemWidths = new int[items.size() + 1];
		// For example, padding 5, gap 5 and heights 20 and 30 give offsets 5, 30 and 65, with the
		// last being the content end.
		itemOffsets = new int[itemWidths.length];

		// Iterate over all items and measure each one.
		int offset = padding;
		TextStyle style = painter.getTitleStyle();
		Enumeration enumeration = items.elements();
		int index = 0;
		while (enumeration.hasMoreElements()) {
			// Record top offset of current item.
			itemOffsets[index] = offset;

			// Measure size for current item.
			int[] measure = ((Widget) enumeration.nextElement()).measure(style, width,
					height);

			// Store item width and advance offset by its height.
			itemWidths[index] = measure[0];
			offset += measure[1] + gap;

			// Proceed to next item.
			index++;
		}

		if (selectedIndex < 0) {
			// This also runs on an empty list, so index 0 is selected and getItem then returns
			// null.
			setSelectedIndex(0);
		}

		// Add boundary height to last offset.
		itemOffsets[itemOffsets.length - 1] = offset;
	}

	// Find next selectable item adjusted for given offset.
	private int findNextItem(boolean forward, int offset) {
		int pageBottom;

		// Return next or previous item.
		if (forward) {
			// Without a selection, start from the current scroll offset.
			if (selectedIndex < 0) {
				pageBottom = scrollOffset;
			} else {
				// Otherwise start from the bottom of the visible area.
				pageBottom = scrollOffset + getContentHeight();
			}

			// Find the top offset of the next page.
			int nextPageTop = pageBottom + offset;

			// Find first item on next page.
			int itemCount = getItemCount();
			// Forward search returns the first selectable item before the next page top. If an
			// item crosses it first, the previous one is returned, unless that is the current
			// selection. If nothing matches, the last item is returned.
			for (int index = selectedIndex + 1; index < itemCount; index++) {
				if (itemOffsets[index + 1] > nextPageTop) {
					if (index - 1 == selectedIndex) {
						return index;
					} else {
						return index - 1;
					}
				} else {
					if (getItem(index).isSelectable()) {
						return index;
					}
				}
			}
			return itemCount - 1;
		} else {
			// Check if current item is not first item.
			if (selectedIndex > 0) {
				// Calculate offset point.
				int nextPageBottom = scrollOffset - offset;
				for (int index = selectedIndex - 1; index >= 0; index--) {
					if (itemOffsets[index] < nextPageBottom) {
						if (index + 1 == selectedIndex) {
							return index;
						} else {
							return index + 1;
						}
					} else {
						if (getItem(index).isSelectable()) {
							return index;
						}
					}
				}
			}
		}
		// When moving back from the first item, or with no selection, the result is 0.
		return 0;
	}

	// Scroll one page down when forward is true, up otherwise.
	public void scrollPage(boolean forward) {
		// Ensure layout exists.
		if (null == itemOffsets) {
			isScrollable();
		}
		// The layout is ensured before this check, so an empty list still gets offsets.
		if (items.size() == 0) {
			return;
		}
		int normal = 0;

		// Retrieve screen parameters.
		int canvasHeight = getContentHeight();

		// Find minimum and maximum scroll boundary.
		int maximum = (itemOffsets[itemOffsets.length - 1] - canvasHeight);

		// Scan item offsets.
		int pageBottom = scrollOffset + canvasHeight;

		// Scroll by 90% of the viewport.
		int pageSize = 9 * canvasHeight / 10;

		// Save previously selected item.
		int offsetIndex = selectedIndex;
		// Move current focus point to next element when needed.
		setSelectedIndex(findNextItem(forward, pageSize));

		// When this is true, maximum below is positive, so the final clamp cannot go negative.
		if (isScrollable()) {
			if (forward) {
				// Find scroll offset to move element visible at the bottom
				// edge.
				int bottomEdge = itemOffsets[offsetIndex + 1];
				if (bottomEdge > pageBottom) {
					// Scroll full page.
					normal = pageSize;
				} else {
					// Try to scroll over screen height.
					int pos1 = itemOffsets[selectedIndex];
					int pos2 = itemOffsets[selectedIndex + 1];
					if (pos1 > scrollOffset && pos2 < pageBottom) {
						// Both parts displayed on screen.
						normal = 0;
					} else {
						// Scroll over element that does not fit between parts.
						normal = Math.min(
								Math.max(0, pos1 - scrollOffset - padding),
								pos2 - bottomEdge);
					}
				}
			} else {
				// Determine if item is at the top edge of current page. Without a previous
				// selection (a tap beside every item) the first item stands for it.
				int topEdge = itemOffsets[Math.max(offsetIndex, 0)];
				if (topEdge < scrollOffset) {
					// Scroll full page up.
					normal = pageSize;
				} else if (selectedIndex == 0) {
					// Scroll to the very top of the list of items.
					normal = scrollOffset;
				} else {
					topEdge = itemOffsets[selectedIndex] - gap;
					// Scroll just enough to reveal the selected item.
					normal = scrollOffset - topEdge;
					if (topEdge >= scrollOffset) {
						normal = 0;
					}
				}
			}

			// Validate normal variable.
			if (normal > pageSize) {
				// A move is never larger than 90% of the viewport; for example, a height of 200
				// gives at most 180.
				normal = pageSize;
			}

			// Scroll different direction depending on user command.
			if (!forward) {
				// The sign is applied after the clamp, so both directions share the same limit.
				normal = -normal;
			}

			// Actually add movable part to total scroll.
			scrollOffset += normal;

			// Clamp to top and bottom edges.
			if (scrollOffset < 0) {
				scrollOffset = 0;
			} else if (scrollOffset > maximum) {
				scrollOffset = maximum;
			}
		}

		enterFullScreen();
	}

	// ----- External customization -----
	// Ensure size is always recalculated when next value is set.
	public void setTitle(String title) {
		super.setTitle(title);
		invalidateLayout();
	}

	// Ensure size is recalculated when next time canvas is rendered.
	public void setSoftKeys(String leftLabel, String rightLabel) {
		super.setSoftKeys(leftLabel, rightLabel);
		invalidateLayout();
	}

	// ----- User input -----
	// Key presses go to the selected item first, then scroll the list.
	public void onKeyPressed(int keyCode) {
		// The selected item sees every key first but cannot consume it; the list still scrolls or
		// passes the key on.
		Widget item = getItem(selectedIndex);
		if (item != null) {
			item.handleAction(keyCode);
		}

		switch (keyCode) {
			case -6:
			case Canvas.KEY_NUM8:
				scrollPage(true);
				break;
			case -1:
			case Canvas.KEY_NUM2:
				scrollPage(false);
				break;
			default:
				super.onKeyPressed(keyCode);
		}
	}

	// Do not allow to pass key events without forwarding them to widget first.
	public void onKeyReleased(int keyCode) {
		Widget item = getItem(selectedIndex);
		if (item != null) {
			item.onKeyReleased(keyCode);
		}
		super.onKeyReleased(keyCode);
	}

	// Do not allow to pass key events without forwarding them to widget first.
	public void onKeyRepeated(int keyCode) {
		Widget item = getItem(selectedIndex);
		if (item != null) {
			item.onKeyRepeated(keyCode);
		}
		super.onKeyRepeated(keyCode);
	}

	// Do not allow to pass key events without forwarding them to widget first.
	public void onPointerPressed(int x, int y) {
		// Check if pointer is in the scrollbar.
		boolean over = false;

		if (scrollable) {
			// Screen width is used here because getCanvasWidth excludes the
			// scrollbar.
			int scrollbarBorder = getScreenWidth()
					- UIManager.getTheme().getScrollbarWidth();

			if (x >= scrollbarBorder) {
				over = true;
			}
		}

		// When not dragging scrollbar forward the call to item itself.
		if (!over) {
			// A tap outside every item clears the selection. The item receives coordinates
			// relative to its own origin.
			setSelectedIndex(findItemAt(x, y));
			Widget item = getItem(selectedIndex);
			if (item != null) {
				item.handlePointerPressed(x - item.getX(), y - item.getY());
			}
		}
		super.onPointerPressed(x, y);
	}

	// If widget handling is required first check scrollability of the ItemList.
	// If canvas does not have scrollbar we can still pass handling event to the
	// item.
	public void onDragMove(int xMove, int yMove) {
		if (scrollable) {
			int scrollbarBorder = getScreenWidth()
					- UIManager.getTheme().getScrollbarWidth();

			if (getPointerX() >= scrollbarBorder) {
				// Calculate current canvas height.
				int canvasHeight = getContentHeight();
				// Scroll canvas by calculated amount.
				int endOffset = itemOffsets[itemOffsets.length - 1];
				// Drag distance is scaled by the content-to-viewport ratio. For example, content
				// 600, view 200 and a 10 pixel drag scroll by 30.
				scrollOffset += yMove * endOffset / canvasHeight;
				// Truncate scroll.
				int maximumScroll = endOffset - canvasHeight;
				// Adjust page back if it leaves screen.
				if (scrollOffset <= 0) {
					scrollOffset = 0;
				} else if (scrollOffset > maximumScroll) {
					scrollOffset = maximumScroll;
				}

				enterFullScreen();
			}
		} else {
			// Pass the moved pointer position to the currently selected item.
			Widget item = getItem(selectedIndex);
			if (item != null) {
				// The item receives the pointer position after the move, not the delta.
				item.onDragMove(getPointerX() + xMove, getPointerY() + yMove);
			}
		}
	}

	public void onPointerClicked(int x, int y) {
		Widget item = getItem(selectedIndex);
		if (item != null) {
			item.onPointerClicked(x, y);
		}
		super.onPointerClicked(x, y);
	}

	// ----- Background rendering -----
	public void paintBackgroundColor(Graphics g) {
		int color = UIManager.getTheme().getBackgroundStyle().getTextColor();
		int x = g.getClipX();
		int y = g.getClipY();
		int width = g.getClipWidth();
		int height = g.getClipHeight();
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}

	private void cacheBackground(Image backImage) {
		if (background == null) {
			UIManager.getTheme().setBackgroundImage(backImage);
		} else {
			background = backImage;
		}

		System.gc();
		System.gc();
	}

	public void paintBackgroundImage(Graphics g) {
		int x = g.getClipX();
		int y = g.getClipY();
		int width = g.getClipWidth();
		int height = g.getClipHeight();

		// Retrieve background image.
		Image image = getBackgroundImage();

		// Scale image to the clip width and cache the result.
		if (image.getWidth() != width) {
			// Keeps the aspect ratio: a 120x80 image in a 240 wide clip becomes 240x160.
			image = ImageScaler.scaleImage(image, width, width
					* image.getHeight() / image.getWidth());
			cacheBackground(image);
		}
		// Draw image anchored at the bottom left.
		g.drawImage(image, x, y + height, Graphics.BOTTOM | Graphics.LEFT);
	}

	// Retrieve background image.
	public Image getBackgroundImage() {
		// The list's own background takes precedence over the theme's.
		if (null != background) {
			return background;
		} else {
			return UIManager.getTheme().getBackgroundImage();
		}
	}

	// Set background image.
	public void setBackground(Image background) {
		this.background = background;

		if (null == this.background) {
			System.gc();
			System.gc();
		}

		invalidateLayout();
	}

	// Without a background image the default frame is drawn.
	public void drawFrame(Graphics g) {
		// The image path is taken only when an image exists, so paintBackgroundImage never gets
		// null from here.
		if (null == getBackgroundImage()) {
			super.drawFrame(g);
		} else {
			// Fill background with clear color.
			paintBackgroundColor(g);
			// Draw background image.
			paintBackgroundImage(g);
		}
	}
}
