import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

/**
 * A page that runs Cube12ZPlay as AppletHost does (500x580, the page's params, init()), and feeds
 * the applet's own listeners a user's events on the event thread.
 */
class Page {

	final AppletHost host;

	final Cube12ZPlay applet;

	/**
	 * Params as name, value pairs; a null value leaves the param out. Formula and script are set
	 * unless named, so that every page has the same layout.
	 */
	Page(String... params) throws Exception {
		// The fixed size of 500x580 is what every screen coordinate in the tests relies on.
		StringBuilder html = new StringBuilder("<APPLET code=\"Cube12ZPlay.class\" height=580 width=500 />\n");
		String names = "";
		for (int i = 0; i < params.length; i += 2) {
			// A trailing space makes each check match a whole name. contains is case-sensitive, so
			// "initScript " does not count as "script ".
			names += params[i] + " ";
			// A null value still counts as named, so no default is added and the param is left out
			// entirely.
			if (params[i + 1] != null)
				html.append("<param name=\"" + params[i] + "\" VALUE=\"" + params[i + 1] + "\" />\n");
		}
		if (!names.contains("Formula "))
			html.append("<param name=\"Formula\" VALUE=\"Y;J;\" />\n");
		if (!names.contains("script "))
			html.append("<param name=\"script\" VALUE=\"Y;\" />\n");
		html.append("<param name=\"Speed\" VALUE=\"2\" />\n");
		AppletHost[] made = new AppletHost[1];
		EventQueue.invokeAndWait(() -> made[0] = new AppletHost(html.toString(), null));
		host = made[0];
		applet = (Cube12ZPlay) host.applet;
		// These key flags are static and shared by all applets, so they are reset to keep a key
		// held in one test from reaching the next.
		Cube12ZPlay.shiftkey = Cube12ZPlay.controlkey = Cube12ZPlay.altkey = 0;
	}

	/** What paint() draws: title, puzzle, formula panel and button bar. */
	BufferedImage picture() throws Exception {
		BufferedImage img = new BufferedImage(500, 580, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> applet.paint(img.getGraphics()));
		return img;
	}

	void click(int x, int y, int button) throws Exception {
		onEdt(() -> applet.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y, button)));
	}

	void drag(int x0, int y0, int x1, int y1) throws Exception {
		onEdt(() -> {
			applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 1));
			applet.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, 1));
			applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 1));
		});
	}

	/** Presses button s of the bar. */
	void press(int s) throws Exception {
		// Worked example: s = 4 gives x = 315, and y = 580 - 13 - 32 + 5 = 540.
		int x = 500 * s / 7 + 30, y = 580 - 13 - 32 + 5;
		onEdt(() -> {
			applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, 1));
			applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, 1));
		});
	}

	/** Presses button s of the bar and waits until the animation it starts has ended. */
	void button(int s) throws Exception {
		press(s);
		long end = System.currentTimeMillis() + 20000;
		// Polls both flags every 20 ms and fails after 20 s.
		while ((Boolean) get("moveAnimated") || (Boolean) get("animating")) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("animation did not end");
			Thread.sleep(20);
		}
		// Entering the monitor blocks until the animation thread leaves its synchronized block.
		synchronized ((Thread) get("animThread")) {
			// the animation thread holds this until it waits for the next button
		}
	}

	/** What the screen shows of the applet once the event queue has drawn it. */
	BufferedImage screen() throws Exception {
		// The empty task flushes queued events, and the sleep lets repaints reach the screen
		// before capture.
		onEdt(() -> { });
		Thread.sleep(300);
		java.awt.Point at = applet.getLocationOnScreen();
		return new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(at.x, at.y, 500, 580));
	}

	void move(int x, int y) throws Exception {
		onEdt(() -> applet.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y, 0)));
	}

	void key(int code) throws Exception {
		onEdt(() -> applet.keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	void keyUp(int code) throws Exception {
		onEdt(() -> applet.keyReleased(new KeyEvent(applet, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** The text panel's text after F-key code. */
	String text(int code) throws Exception {
		key(code);
		return textArea().getText();
	}

	TextArea textArea() {
		for (Component c : applet.getComponents())
			if (c instanceof TextArea)
				return (TextArea) c;
		throw new AssertionError("no text panel");
	}

	/** Ticks a colour box or a paint-mode box, as a user's click on it does. */
	void tick(java.awt.Checkbox box) throws Exception {
		onEdt(() -> {
			box.setState(true);
			// Checkbox.setState fires no ItemEvent, so the event is delivered by hand.
			applet.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
		});
	}

	Object get(String field) throws Exception {
		// Reads a private field by name, so a renamed field throws NoSuchFieldException.
		Field f = Cube12ZPlay.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(applet);
	}

	void close() throws Exception {
		onEdt(() -> host.frame.dispose());
	}

	private MouseEvent mouse(int id, int x, int y, int button) {
		return new MouseEvent(applet, id, 0, 0, x, y, 1, false, button);
	}

	private static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/**
	 * The puzzle's state: every piece's corners and sticker colours, and the view. Pictures of one
	 * state can differ in the order the pieces were drawn, so states reached by two ways are
	 * compared here.
	 */
	String state() throws Exception {
		StringBuilder s = new StringBuilder();
		for (String d : new String[] { "da11", "da12", "da13", "da21", "da22", "da23", "da31", "da32", "da33" })
			s.append(Math.round((Double) get(d) * 1e4)).append(' ');
		for (Pice p : (Pice[]) get("Cube")) {
			if (p == null)
				continue;
			s.append('\n');
			for (int i = 0; i < p.ds; i++)
				s.append(Math.round(p.p[i].x * 1e4) + "," + Math.round(p.p[i].y * 1e4) + "," + Math.round(p.p[i].z * 1e4) + " ");
			for (int i = 0; i < p.ms; i++)
				s.append(p.fp[i].c);
		}
		return s.toString();
	}

	/** The state of a new page. */
	static String initial() throws Exception {
		Page p = new Page();
		String state = p.state();
		p.close();
		return state;
	}

	/** Plays the page's script to its end with the run-to-end button and returns the state. */
	static String played(String... params) throws Exception {
		Page p = new Page(params);
		p.button(6);
		String state = p.state();
		p.close();
		return state;
	}

	/** Pixels that differ between two pictures. */
	static int diff(BufferedImage a, BufferedImage b) {
		// Both images must be the same size, or getRGB on the smaller one goes out of range.
		int n = 0;
		for (int y = 0; y < a.getHeight(); y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					n++;
		return n;
	}
}
