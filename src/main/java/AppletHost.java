/*
 * AppletHost stands in for the browser's Java plug-in or appletviewer, the host that loads
 * Cube12ZPlay and that no longer runs on JDK 17. It does that host's part and no more: it reads
 * an HTML page's APPLET tag (width, height) and its param tags, puts a Cube12ZPlay of that size in
 * a Frame, serves the params through AppletStub, shows showStatus() text in a status line under
 * the applet, calls init() once the applet is displayable, then start(), and stop() and destroy()
 * when the window closes.
 *
 *     java -jar target/Cube12ZPlay.jar examples/cube.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext {

	/**
	 * Only APPLET and PARAM tags are read. Group 2 runs to the first '>', so a '>' inside a quoted
	 * value ends the tag early.
	 */
	private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>",
			Pattern.CASE_INSENSITIVE);

	/**
	 * A value is double-quoted (group 2), single-quoted (group 3) or bare (group 4), and exactly
	 * one of these matches.
	 */
	private static final Pattern ATTR = Pattern.compile(
			"(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	/** The page's params, names in lower case: an applet host matches names case-insensitively. */
	final Map<String, String> params = new HashMap<>();

	final Frame frame = new Frame("Cube12ZPlay");

	final Label status = new Label(" ");

	final Applet applet;

	private final URL documentBase;

	/**
	 * Reads the page and runs its applet: init() and start() while the page is open, stop() and
	 * destroy() when its window closes.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar Cube12ZPlay.jar page.html");
			System.exit(2);
		}
		File page = new File(args[0]);
		AppletHost host = new AppletHost(
				new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8),
				page.getAbsoluteFile().toURI().toURL());
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The order is stop, then destroy, then dispose, so the applet has stopped before
				// its window goes.
				host.applet.stop();
				host.applet.destroy();
				host.frame.dispose();
				System.exit(0);
			}
		});
		host.frame.setVisible(true);
		host.applet.start();
		host.applet.requestFocus();
	}

	/**
	 * Reads the APPLET tag and its params from the page, and makes the applet displayable at the
	 * tag's size before calling its init(), which draws through getGraphics().
	 */
	AppletHost(String html, URL documentBase) {
		this.documentBase = documentBase;
		// These sizes are used when the tag gives no width or height. With several APPLET tags,
		// the last one wins.
		int width = 500, height = 580;
		Matcher tag = TAG.matcher(html);
		while (tag.find()) {
			Map<String, String> attrs = new HashMap<>();
			Matcher attr = ATTR.matcher(tag.group(2));
			while (attr.find()) {
				String value = attr.group(2) != null ? attr.group(2)
						: attr.group(3) != null ? attr.group(3) : attr.group(4);
				// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
				attrs.put(attr.group(1).toLowerCase(), value.replace("&quot;", "\"").replace("&#39;", "'")
						.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			}
			if ("applet".equalsIgnoreCase(tag.group(1))) {
				// A value that is not a plain integer, such as "100%", throws
				// NumberFormatException out of the constructor.
				width = Integer.parseInt(attrs.getOrDefault("width", "" + width));
				height = Integer.parseInt(attrs.getOrDefault("height", "" + height));
			} else if (attrs.containsKey("name") && attrs.containsKey("value")) {
				params.put(attrs.get("name").toLowerCase(), attrs.get("value"));
			}
		}
		applet = new Cube12ZPlay();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(width, height));
		frame.add(applet, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		// pack() makes the frame displayable. Without it, getGraphics() returns null during
		// init().
		frame.pack();
		applet.init();
	}

	// AppletStub

	public boolean isActive() {
		// This is true from pack() until dispose().
		return frame.isDisplayable();
	}

	public URL getDocumentBase() {
		return documentBase;
	}

	public URL getCodeBase() {
		// The code base is the page's own URL, and it is null when the host is built with a null
		// base.
		return documentBase;
	}

	public String getParameter(String name) {
		// Lower-casing the name matches the map's keys. A null name throws NullPointerException.
		return params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setPreferredSize(new Dimension(width, height));
		frame.pack();
	}

	// AppletContext: only the status line is this host's part.

	public void showStatus(String text) {
		status.setText(text);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
