/*
 * Tests each user-facing job by driving a Cube12ZPlay through Page, which builds a host from
 * generated HTML and calls the applet's listeners on the event thread. There are three ways to
 * check a result. Pixel counts compare paint() pictures, F-key presses read the text panel, and
 * puzzle states are compared with those Page.played reaches by running a script to its end. The
 * screen points assume the 500x580 layout that Page builds. Each test keeps its page in a field,
 * so the @After method disposes it even when an assertion fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/** One test for each job of the program, run as a user runs it. */
public class JobsTest {

	/** Screen points over faces of the Order 0 puzzle on a page of this layout. */
	static final int VX = 150, VY = 300, FX = 250, FY = 150, LEFT = 1, RIGHT = 3;

	private Page page;

	@After
	public void close() throws Exception {
		if (page != null)
			page.close();
	}

	/** Pixels in the box that are not of colour c, or with same set, that are. */
	private static int coloured(BufferedImage img, int x0, int y0, int x1, int y1, Color c, boolean... same) {
		// The box is half-open, covering x0 to x1-1 and y0 to y1-1. With no extra argument, the
		// test is false == false for pixels that are not c, so those are counted. With any extra
		// argument, pixels equal to c are counted instead.
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if ((img.getRGB(x, y) == c.getRGB()) == (same.length > 0))
					n++;
		return n;
	}

	/**
	 * Each order gets its own page, closed inside the loop. The puzzle box is 430x400, or 172000
	 * pixels, of which more than 50000 must differ from the background.
	 */
	@Test
	public void everyOrderShowsThePuzzleWithPanelAndButtons() throws Exception {
		Color bg = new Color(0xF0DCFF);
		for (int order = 0; order < 26; order++) {
			page = new Page("Order", "" + order);
			BufferedImage img = page.picture();
			assertTrue("puzzle of order " + order, coloured(img, 20, 100, 450, 500, bg) > 50000);
			assertTrue("formula [1] and [2]", coloured(img, 470, 80, 500, 110, bg) > 10);
			assertTrue("button bar", coloured(img, 0, 535, 500, 548, bg) > 1000);
			assertTrue("title", coloured(img, 0, 0, 500, 15, Color.BLACK) > 100);
			page.close();
		}
		// The last page of the loop is already closed.
		page = null;
	}

	/**
	 * A right click at VX, VY turns layer V, and a left click turns it back. That leaves an empty
	 * record and a picture identical to the start.
	 */
	@Test
	public void clickTurnsALayerAndTheRecordMatchesTheTurn() throws Exception {
		page = new Page();
		BufferedImage start = page.picture();
		page.click(VX, VY, RIGHT);
		BufferedImage turned = page.picture();
		assertTrue(Page.diff(start, turned) > 1000);
		assertEquals("V;", page.text(KeyEvent.VK_F3));
		// States are compared rather than pictures, because the drawing order of pieces can differ
		// for one state.
		assertEquals(Page.played("script", "V;"), page.state());
		page.click(VX, VY, LEFT);
		assertEquals("", page.text(KeyEvent.VK_F3));
		assertEquals(0, Page.diff(start, page.picture()));
		page.close();

		// With this locked value, the same click leaves the unlocked page's start picture and
		// records nothing.
		page = new Page("locked", "00000000001");
		page.click(VX, VY, RIGHT);
		assertEquals(0, Page.diff(start, page.picture()));
		assertEquals("", page.text(KeyEvent.VK_F3));
	}

	@Test
	public void altClickTurnsTheWholePuzzleAndRelabelsTheFaces() throws Exception {
		page = new Page();
		BufferedImage start = page.picture();
		page.key(KeyEvent.VK_ALT);
		page.click(VX, VY, RIGHT);
		// Alt is released before the next click, so that click records a face letter ("F;") rather
		// than a lowercase whole-puzzle turn.
		page.keyUp(KeyEvent.VK_ALT);
		assertTrue(Page.diff(start, page.picture()) > 1000);
		page.click(FX, FY, RIGHT);
		assertEquals("v;F;", page.text(KeyEvent.VK_F3));
		assertEquals(Page.played("script", "v;F;"), page.state());
	}

	/**
	 * The drag records nothing. Dragging 60 pixels back restores every view coefficient and piece
	 * exactly.
	 */
	@Test
	public void dragTurnsTheView() throws Exception {
		page = new Page();
		BufferedImage start = page.picture();
		page.drag(200, 300, 260, 300);
		assertTrue(Page.diff(start, page.picture()) > 1000);
		assertEquals("", page.text(KeyEvent.VK_F3));
		page.drag(260, 300, 200, 300);
		assertEquals(Page.initial(), page.state());
	}

	@Test
	public void buttonsPlayTheScriptWithBracketsStepsAndFormulaCalls() throws Exception {
		// The script has two steps split by '&'. Step one is "(V;)2;", which repeats V twice. Step
		// two is "[1]';", formula 1 inverted: from Y;J; it becomes J';Y';. So the whole script
		// equals V2;J';Y';.
		page = new Page("Formula", "Y;J;", "script", "{one}(V;)2;&{two}[1]';");
		BufferedImage start = page.picture();
		// screen() needs the frame showing, because it reads the applet's screen location and
		// captures real pixels with Robot.
		page.host.frame.setVisible(true);
		page.button(5);
		BufferedImage one = page.picture();
		assertTrue(Page.diff(start, one) > 1000);
		BufferedImage screen = page.screen();
		// The red step description and current-move rows are read from the screen capture, not
		// from picture().
		assertTrue("step description", coloured(screen, 0, 30, 500, 45, Color.RED, true) > 20);
		assertTrue("current move", coloured(screen, 0, 545, 500, 560, Color.RED, true) > 100);
		page.button(1);
		assertEquals(Page.initial(), page.state());
		page.button(4);
		String end = page.state();
		assertEquals(Page.played("script", "V2;J';Y';"), end);
		page.button(2);
		assertEquals(Page.initial(), page.state());
		page.button(6);
		assertEquals(end, page.state());
		page.button(0);
		assertEquals(0, Page.diff(start, page.picture()));
		// Step names and a trailing space do not change what is played.
		assertEquals(Page.played("script", "V;F;"), Page.played("script", "{a}V; & {b}F; "));

		String first = Page.initial();
		// press() returns at once, so the loop waits until the first move has changed the state.
		// button(3) then waits for the animation to end. A state unchanged 300 ms later and
		// different from the end shows that play halted partway.
		page.press(4);
		while (page.state().equals(first))
			Thread.sleep(5);
		page.button(3);
		String stopped = page.state();
		Thread.sleep(300);
		assertEquals(stopped, page.state());
		assertNotEquals(end, stopped);
	}

	/**
	 * With no script param, button 6 reaches the solved state, so it undoes the initScript moves
	 * that F4 shows. A trailing space in initScript does not change that.
	 */
	@Test
	public void initScriptStartsThePuzzleAndItsInverseSolvesIt() throws Exception {
		String solved = Page.initial();
		page = new Page("initScript", "V;F2;L';", "script", null);
		assertEquals("V;F2;L';", page.text(KeyEvent.VK_F4));
		assertNotEquals(solved, page.state());
		page.button(6);
		assertEquals(solved, page.state());
		page.close();

		page = new Page("initScript", "V;F2;L'; ", "script", null);
		page.button(6);
		assertEquals(solved, page.state());
		page.close();

		page = new Page("Random", "Y", "script", null);
		String scramble = page.text(KeyEvent.VK_F4);
		// The number of semicolons is the length minus the length with every ';' removed, so a
		// 120-move scramble gives 120.
		assertEquals(120, scramble.length() - scramble.replace(";", "").length());
		assertNotEquals(solved, page.state());
	}

	/** The rows of the formula panel at the right: title, arrow, page up, formulas, page down. */
	private static int row(int r) {
		// Rows are 15 pixels tall from y 45, and +7 hits the middle of a row. For example, row(0)
		// is 52 and row(3), the first formula, is 97.
		return 45 + 15 * r + 7;
	}

	@Test
	public void formulaPanelAppliesRecordsAndUndoes() throws Exception {
		page = new Page("Formula", "V;F;");
		BufferedImage start = page.picture();
		page.click(480, row(3), RIGHT);
		assertEquals("[1];", page.text(KeyEvent.VK_F3));
		assertEquals(Page.played("script", "V;F;"), page.state());
		page.click(480, row(3), LEFT);
		assertEquals("", page.text(KeyEvent.VK_F3));
		assertEquals(Page.initial(), page.state());

		// Clicking the title row twice brackets V; and F'; as formula [2]. Clicking row 4 then
		// applies it once more, which the record shows as "[2];".
		page.click(480, row(0), RIGHT);
		page.click(VX, VY, RIGHT);
		page.click(FX, FY, LEFT);
		page.click(480, row(0), RIGHT);
		page.click(480, row(4), RIGHT);
		assertEquals("V;F';[2];", page.text(KeyEvent.VK_F3));
		assertEquals(Page.played("script", "V;F';V;F';"), page.state());

		// Two clicks on the arrow row leave the state of the record followed by F;V';, the inverse
		// of formula [2].
		page.click(480, row(1), RIGHT);
		page.click(480, row(1), RIGHT);
		assertEquals(Page.played("script", "V;F';V;F';F;V';"), page.state());
	}

	@Test
	public void everyDrawnFormulaRowCanBeClickedOnEveryPage() throws Exception {
		page = new Page();
		// lines is the number of formula rows per page, read by reflection. Joining that many
		// formulas fills exactly one page, so row(lines + 2) is the last formula, [lines].
		int lines = (Integer) page.get("lines");
		page.close();
		String formulas = String.join("&", java.util.Collections.nCopies(lines, "V;"));
		page = new Page("Formula", formulas);
		page.click(480, row(3), RIGHT);
		page.click(480, row(lines + 2), RIGHT);
		assertEquals("[1];[" + lines + "];", page.text(KeyEvent.VK_F3));
		page.close();

		page = new Page("Formula", formulas + "&F;");
		// With one more formula, row(lines + 3) pages down, where [lines + 1] sits at row(3). Row
		// 4 is then empty and records nothing, and row 2 pages back up to [1].
		page.click(480, row(lines + 3), RIGHT);
		page.click(480, row(3), RIGHT);
		page.click(480, row(4), RIGHT);
		page.click(480, row(2), RIGHT);
		page.click(480, row(3), RIGHT);
		assertEquals("[" + (lines + 1) + "];[1];", page.text(KeyEvent.VK_F3));
	}

	@Test
	public void functionKeysFillTheTextPanel() throws Exception {
		page = new Page("Order", "3", "bgcolor", "FFEEDD", "initScript", "F;");
		BufferedImage start = page.picture();
		assertTrue(page.text(KeyEvent.VK_F1).contains("F9"));
		page.click(VX, VY, RIGHT);
		assertEquals("V;", page.text(KeyEvent.VK_F3));
		// The text panel sits at y 65 while shown. F2 moves it to y 580, the page's bottom edge.
		assertEquals(45 + 20, page.textArea().getY());
		assertEquals("F;", page.text(KeyEvent.VK_F4));
		String discuz = page.text(KeyEvent.VK_F5);
		assertTrue(discuz, discuz.startsWith("[Cube12Zjava=450,400]\n[param=Order]3[/param]\n[param=bgcolor]FFEEDD[/param]\n"));
		assertTrue(discuz, discuz.endsWith("[param=Formula]Y;J;[/param]\n[param=initScript]F;[/param]\n[param=script]V;[/param]\n[/Cube12Zjava]\n"));
		String html = page.text(KeyEvent.VK_F6);
		assertTrue(html, html.contains("<param name=\"Order\" VALUE=\"3\" />\n<param name=\"bgcolor\" VALUE=\"FFEEDD\" />\n"));
		assertTrue(html, html.endsWith("<param name=\"script\" VALUE=\"V;\" />\n</APPLET></p>\n"));
		assertEquals("bgcolor=FFEEDD;\n", page.text(KeyEvent.VK_F7));
		page.key(KeyEvent.VK_F2);
		assertEquals(580, page.textArea().getY());
		page.key(KeyEvent.VK_F8);
		// F8 empties the record and restores the start picture, even though the page began from
		// the initScript "F;".
		assertEquals("", page.text(KeyEvent.VK_F3));
		assertEquals(0, Page.diff(start, page.picture()));
	}

	@Test
	public void colourEditingPaintsStickersAndExportsTheFaces() throws Exception {
		page = new Page("coloredit", "Y");
		page.key(KeyEvent.VK_F9);
		java.awt.Checkbox[] boxes = (java.awt.Checkbox[]) page.get("colorbox");
		assertTrue(boxes[0].getParent().isVisible());
		BufferedImage start = page.picture();
		// Ticking colour box 12 and clicking paints one sticker. The F7 export then holds exactly
		// one 'c' once the word "Face" is removed, counted as a length difference.
		page.tick(boxes[12]);
		page.click(VX, VY, RIGHT);
		BufferedImage one = page.picture();
		assertTrue(Page.diff(start, one) > 100);
		String faces = page.text(KeyEvent.VK_F7);
		assertEquals(1, faces.replace("Face", "").length() - faces.replace("Face", "").replace("c", "").length());
		// With the paint-mode box ticked, the same click changes over 10000 pixels. F5 exports a
		// Face param made only of c letters.
		page.tick((java.awt.Checkbox) page.get("tczm"));
		page.click(VX, VY, RIGHT);
		assertTrue(Page.diff(one, page.picture()) > 10000);
		faces = page.text(KeyEvent.VK_F5);
		assertTrue(faces, faces.matches("(?s).*\\[param=Face\\d\\]c+\\[/param\\].*"));
		// After F2, a click turns a layer again and records "V;".
		page.key(KeyEvent.VK_F2);
		page.click(VX, VY, RIGHT);
		assertEquals("V;", page.text(KeyEvent.VK_F3));
	}

	@Test
	public void buttonsDescribeThemselvesOnTheStatusLine() throws Exception {
		page = new Page();
		// x = 500*4/7+30 = 315 lies over button 4 in the bar at y 540.
		page.move(500 * 4 / 7 + 30, 540);
		assertEquals("连续演示", page.host.status.getText());
		page.move(VX, VY);
		assertEquals("Drag the cube with a mouse", page.host.status.getText());
	}
}
