import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that draws a title bar, a content area and a soft key bar for one BaseScreen, and routes
 * keys and touches to it. On restricted platforms the soft keys are installed as Commands instead.
 */
public final class SoftKeyCanvas extends Canvas implements CommandListener {

	/**
	 *	Set when the BlackBerry UI API is available
	 */
	private static boolean rimDevice;

	private static boolean titleLocked;

	/**
	 *	Set when the platform string names an Intent device
	 */
	private static boolean intentDevice;

	private Timer repeatTimer = null;

	private final BaseScreen listener;

	private boolean leftPressed;
	private boolean rightPressed;

	/**
	 *	Left soft key as a Command, for platforms that restrict the canvas
	 */
	private Command leftCommand;

	/**
	 *	Right soft key as a Command, for platforms that restrict the canvas
	 */
	private Command rightCommand;

	/**
	 *	Last key pressed, used for key repeat
	 */
	private int lastKey = 0;

	static {
	    // Runs once per class load; these flags are static and shared by every canvas.
	    String platform = UIManager.detectPlatform().toLowerCase();
		try {
			// This only probes whether the class loads. Any Throwable, including
			// NoClassDefFoundError, means it is not a RIM device.
			Class.forName("net.rim.device.api.ui.UiApplication");
			rimDevice = true;
		} catch (Throwable t) {
			rimDevice = false;
		}
		// No code in this class sets this to true, so only rimDevice and intentDevice vary here.
		titleLocked = false;
		if (platform.indexOf("intent") > -1) {
			intentDevice = true;
		} else {
			intentDevice = false;
		}
	}
	
	/*******************************************************************************
	 *	Instance Methods
	 ******************************************************************************/
	public SoftKeyCanvas(BaseScreen listener) {
	    this.listener = listener;
		// Full screen mode lets the canvas paint its own title and soft key bars.
		setFullScreenMode(true);
		setCommandListener(this);
	}

	/**
	 * Synchronized with the block in keyPressed, so the timer is created and cancelled under one
	 * lock. A cancelled Timer cannot be rescheduled, so the field is cleared.
	 */
	private synchronized void cancelRepeat() {
	    if (null != repeatTimer) {
	        repeatTimer.cancel();
	        repeatTimer = null;
	    }
	}

	public void keyPressed(final int keyCode) {
		final int mapped = normalizeKey(keyCode);
		// The pressed soft key is highlighted until its release, drawn before its action runs.
		if (listener.hasSoftKeys() && (mapped == -21 || mapped == -22)) {
			leftPressed = mapped == -21;
			rightPressed = mapped == -22;
			repaintSoftKeys(true);
		}
		listener.onKeyPressed(mapped);

		// A different key stops the running repeat. The same key keeps it.
		if (mapped != lastKey) {
			lastKey = mapped;
			cancelRepeat();
		}

		// Support key repeat behavior
		synchronized (this) {
		    if (null == repeatTimer) {
		        repeatTimer = new Timer();
		        // First tick comes after 300 ms, then every 150 ms, until a release, a key change
		        // or hideNotify cancels it. Ticks fire only while the listener is current.
		        // Throwables are swallowed because an uncaught one would end the Timer thread.
		        repeatTimer.schedule(new TimerTask() {
		            // Captures the key when the task is scheduled. Later presses of the same key
		            // reuse this task.
		            private int key = mapped;

		            public void run() {
                    if (listener.isCurrent()) {
                        try {
                            listener.onKeyRepeated(key);
                        } catch (Throwable t) { /** ignored */ }
                    }
                }
		        }, 300, 150);
		    }
		}
	}

	public void keyReleased(int keyCode) {
	    // Stops further ticks before the release is delivered.
	    cancelRepeat();

		// Zero makes the next press, even of the same key, count as a new key.
		lastKey = 0;
		keyCode = normalizeKey(keyCode);
		listener.onKeyReleased(keyCode);

		if (listener.hasSoftKeys()) {
			// After normalizeKey, -21 and -22 are the left and right soft key codes. Only these
			// clear the pressed highlight.
			if (keyCode == -21) {
				leftPressed = false;
				repaintSoftKeys(false);
			} else if (keyCode == -22) {
				rightPressed = false;
				repaintSoftKeys(false);
			}
		}
	}

	/**
	 * Maps device codes onto the codes the listener expects. Codes above 6 pass through unchanged,
	 * except 13 on Intent devices.
	 */
	private int normalizeKey(int keyCode) {
	    if (intentDevice) {
	    	if (keyCode == 13) {
	    		return -8;
	    	}
	    }

		if (keyCode <= 6) {
			int gameAction;
			try {
				// getGameAction throws IllegalArgumentException for codes the device does not
				// define. Such codes are returned unchanged.
				gameAction = getGameAction(keyCode);
			} catch (Exception e) {
				// No need to log, normal behavior
				return keyCode;
			}

			// A game action becomes its negative, so action 1 gives -1. Codes with no game action
			// fold -6, -21 and -1 into -21, and -7, -22 and -4 into -22.
			if (gameAction != 0) {
				keyCode = -1 * gameAction;
			} else if (keyCode == -6 || keyCode == -21
			        || keyCode == -1) {
			    keyCode = -21;
			} else if (keyCode == -7 || keyCode == -22
			        || keyCode == -4) {
			    keyCode = -22;
			}
		}

		return keyCode;
	}

	/**
	 *	Touches in the soft key bar and the title bar are handled
	 *	here, everything else goes to the content
	 */
	public void pointerPressed(int x, int y) {

		// Checked in order: soft key bar, then title bar, then content. Only the first match
		// handles the touch.
		boolean handled = false;
		ScreenPainter theme = UIManager.getTheme();
		if (listener.hasSoftKeys()) {
			int softKeyHeight = theme.getItemHeight();
			// The soft key bar is the bottom getItemHeight() pixels, split at half the width; a
			// width of 240 splits at 120.
			if (y > (getHeight() - softKeyHeight)) {
				int width = getWidth();
				// In landscape only the right half responds, and it triggers the left soft key.
				if (landscape) {
				    if (x >= width >> 1) {
                        listener.onLeftSoftKey();
				    }
				} else {
				    if (x < width >> 1) {
                        listener.onLeftSoftKey();
                    } else {
                        listener.onRightSoftKey();
                    }
				}
				handled = true;
			}
		}
		boolean title = listener.isTitleShown();
		// The title bar is the top getSelectedHeight() pixels, and only when the title is shown.
		if (!handled && title && (y < theme.getSelectedHeight())) {
			if (landscape) {
			    if (x >= getWidth() >> 1) {
                    listener.onRightSoftKey();
			    }
			}
			handled = true;
			listener.onPointerTouched(x, y);
		}
		if (!handled) {
			// Content coordinates start below the title bar, matching the translate in paint. A 20
			// px title turns a touch at y 50 into content y 30.
			int contentY = y;
			if (title) {
				contentY = contentY - theme.getSelectedHeight();
			}
			listener.setPointerPosition(x, contentY);
		}
		super.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		// Same offset as pointerPressed, so drags arrive in content coordinates.
		int contentY = y;
		if (listener.isTitleShown()) {
			contentY = contentY - UIManager.getTheme().getSelectedHeight();
		}
		listener.onPointerDragged(x, contentY);
		super.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		int contentY = y;
		if (listener.isTitleShown()) {
			contentY = contentY - UIManager.getTheme().getSelectedHeight();
		}
		listener.onPointerReleased(x, contentY);
		super.pointerReleased(x, y);
	}

	/**
	 *	Overload so the listener only has to call setTitle() and
	 *	not check if the title is locked
	 */
	public void setTitle(String title) {
		if (!canSetTitle()) {
			super.setTitle(title);
		}
	}

	/**
	 *	Soft keys are installed as Commands only on platforms
	 *	that restrict the canvas (RIM or Intent)
	 */
	public void setSoftKeys(final String left, final String right) {
		// Commands are rebuilt on every call. A null label removes that key.
		if (!isUnrestricted()) {
			// Remove existing command (if any)
			if (null != this.leftCommand) {
				removeCommand(this.leftCommand);
				this.leftCommand = null;
			}
			if (null != this.rightCommand) {
				removeCommand(this.rightCommand);
				this.rightCommand = null;
			}

			// OK, if we have commands to set
			// then go ahead and add them
			if (null != left) {
				// The priorities are swapped on RIM devices: left gets 2 and right gets 1 there.
				int priority = SoftKeyCanvas.rimDevice ? 2 : 1;
				this.leftCommand = new Command(left, Command.CANCEL, priority);
				addCommand(this.leftCommand);
			}
			if (null != right) {
			    int priority = SoftKeyCanvas.rimDevice ? 1 : 2;
				this.rightCommand = new Command(right, Command.OK, priority);
				addCommand(this.rightCommand);

				// When only a right label is given, an empty left Command is added. commandAction
				// forwards it as -21 like any left key.
				if (SoftKeyCanvas.titleLocked || intentDevice) {
					if (null == left) {
						// Install an empty left command as a no-op
						this.leftCommand = new Command("", Command.CANCEL, 1);
						addCommand(this.leftCommand);
					}
				}
			}
		}
	}

	/**
	 *  When the user presses the left or right menu item, forward
	 *  that as key pressed/release events
	 */
	public void commandAction(Command cmd, Displayable target) {
		// Each Command is delivered as a press followed by a release. The listener sees the same
		// sequence as a hardware soft key, and the repeat timer that keyPressed starts is
		// cancelled at once.
		if (null != this.leftCommand && cmd == this.leftCommand) {
			keyPressed(-21);
			keyReleased(-21);
		}
		if (null != this.rightCommand && cmd == this.rightCommand) {
			keyPressed(-22);
			keyReleased(-22);
		}
	}

	/**
	 *	Do we have control of our own device?
	 */
	public boolean isUnrestricted() {
		return !(SoftKeyCanvas.rimDevice
		        || SoftKeyCanvas.titleLocked
		        || SoftKeyCanvas.intentDevice);
	}

	public boolean canSetTitle() {
		return !(SoftKeyCanvas.titleLocked || SoftKeyCanvas.intentDevice);
	}

	public void hideNotify() {
	    // Clears the repeat and the pressed flags, so neither survives until the canvas is shown
	    // again.
	    cancelRepeat();
		leftPressed = false;
		rightPressed = false;
		super.hideNotify();
	}

	/**
	 * Repaints only the bottom soft key strip. immediate forces the repaint before returning.
	 */
	private void repaintSoftKeys(boolean immediate) {
		int thickness = UIManager.getTheme().getItemHeight();
		repaint(0, getHeight() - thickness, getWidth(), thickness);
		if (immediate) {
			serviceRepaints();
		}
	}

	/**
	 * When paused, both bar heights stay 0 and the content spans the whole canvas. Throwables from
	 * the listener are swallowed so one failing draw does not escape paint.
	 */
	public void paint(Graphics g) {
		try {
			final ScreenPainter theme = UIManager.getTheme();

			final int width = getWidth();
			final int height = getHeight();

			String title = null;
			String left = null;
			String right = null;
			int headerHeight = 0;
			int footerHeight = 0;

			// The original clip is saved because clipRect can only narrow it. It is restored
			// before each bar is drawn.
			final int clipX = g.getClipX();
			final int clipY = g.getClipY();
			final int clipWidth = g.getClipWidth();
			final int clipHeight = g.getClipHeight();

			// If we have to draw stuff
		    if ( !listener.isPaused()) {

				title = listener.getTitle();
				if (listener.isTitleShown()) {
					headerHeight = theme.getSelectedHeight();
				}

				if (listener.hasSoftKeys()) {
					left = listener.getLeftSoftKey();
					right = listener.getRightSoftKey();
					if (null == left) {
						left = "";
					}
					if (null == right) {
						right = "";
					}
					footerHeight = theme.getItemHeight();
				}

				// Shift the graphics context below the title
				g.translate(0, headerHeight);

				// Clip anything that is drawn outside
				// the content area
				g.clipRect(0, 0, width, height - headerHeight - footerHeight);
		    }

			// Height 320 with a 20 px header and a 30 px footer gives a 270 px content area.
			if (BaseScreen.intersectsClip(g, 0, 0, width, height - headerHeight - footerHeight)) {
				// Draw the background
				listener.drawFrame(g);
				// Default font and color for the content
				g.setFont(theme.getBackgroundStyle().getFont());
				g.setColor(theme.getBackgroundStyle().getBackColor());
				// Now the page contents
				listener.paintContent(g);
			}

			// shift it back, we'll do this for each draw call
			// in order to reset the clip appropriately
			g.translate(0, -headerHeight);

			// Next reset the clip prior to drawing bars
			g.setClip(clipX, clipY, clipWidth, clipHeight);

			// Now draw the status bar if needed
		    if (headerHeight > 0) {
				// status bar is at 0,0 now
				if (BaseScreen.intersectsClip(g, 0, 0, width, headerHeight)) {
					// Narrows the clip to the header so title text cannot spill into the content.
					g.clipRect(0, 0, width, headerHeight);
					listener.drawTitleBar(g, title, right, width, headerHeight, landscape);
					g.setClip(clipX, clipY, clipWidth, clipHeight);
				}
		    }

		    if (footerHeight > 0) {
				// The footer top is the height minus the footer height; 320 - 30 gives 290.
				int footerY = getHeight() - footerHeight;
				// We have a soft menu to draw
				if (BaseScreen.intersectsClip(g, 0, footerY, width, footerHeight)) {
					// Adjust graphics context and clip
				    g.translate(0, footerY);
					g.clipRect(0, 0, width, footerHeight);

					// Draw the background
					g.setColor(theme.getNormalStyle().getTextColor());
					g.fillRect(0, 0, width, footerHeight);

					// Draw the footer left and right commands, if any
					listener.drawSoftKeyPair(g, left, leftPressed, right, rightPressed,
					        width, footerHeight, landscape);

					// Undoes this bar's translate and clip so later drawing starts from the saved
					// state.
					g.translate(0, -footerY);
					g.setClip(clipX, clipY, clipWidth, clipHeight);
				}
			}

		} catch (Throwable t) {
			// ignored
		}
	}

	/**
	 * Static, so it is shared by all canvases. sizeChanged updates it.
	 */
	private static boolean landscape = false;

	public void sizeChanged(int width, int height) {
	    // Nokia gets the inverted result: 320x240 is landscape elsewhere but not on Nokia.
	    SoftKeyCanvas.landscape = width > height;
	    if (UIManager.isNokia()) {
	    	landscape = !landscape;
	    }
	}
}
