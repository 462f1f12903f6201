/*
 * Checks the rules that the user-facing jobs depend on, using Page to run the applet. The rules
 * are move syntax through hefa, expansion of brackets, steps and formula calls, merging of
 * repeated turns in the record, inversion through FanXiang, and locked faces. Results are compared
 * as puzzle states, as Page.state produces them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/** The rules the jobs rest on: move grammar, record merging, inverses and locks. */
public class RulesTest {

	private Page page;

	@After
	public void close() throws Exception {
		if (page != null)
			page.close();
	}

	@Test
	public void moveGrammar() throws Exception {
		page = new Page();
		for (String move : new String[] { "Y;", "f';", "2J2;", "12b'2;" })
			assertTrue(move, page.applet.hefa(move));
		for (String move : new String[] { "Q;", "Y'';", "Y2';", "(Y;", "[1];", "X3;" })
			assertFalse(move, page.applet.hefa(move));
	}

	@Test
	public void scriptBracketsStepsAndFormulaCallsExpand() throws Exception {
		// With Formula "J;", step two, "[1]';[1];[2];", is J';J; plus the absent [2], so it
		// cancels out. In step three, Q; plays nothing, which leaves L;J;L;.
		assertEquals(Page.played("script", "V;V;F;V;V;F;L;J;L;"),
				Page.played("Formula", "J;", "script", "((V;)2;F;)2;&{step}[1]';[1];[2];&L;Q;[1];L;"));
	}

	@Test
	public void formulaBracketsAndSegmentsExpand() throws Exception {
		page = new Page("Formula", "{one}(V;F;)2;L;&(F;)2;");
		page.click(480, 45 + 15 * 3 + 7, 3);
		page.click(480, 45 + 15 * 4 + 7, 1);
		assertEquals("[1];[2]';", page.text(KeyEvent.VK_F3));
		assertEquals(Page.played("script", "V;F;V;F;L;F';F';"), page.state());
	}

	@Test
	public void repeatedTurnsOfOneFaceMergeInTheRecord() throws Exception {
		page = new Page();
		// Each right click (3) or left click (1) on V merges into the one record entry until it
		// cancels to empty. A turn of F then starts a separate entry.
		String[] after = { "V;", "V2;", "V'2;", "V2;", "V;", "", "V';", "" };
		int[] buttons = { 3, 3, 3, 1, 1, 1, 1, 3 };
		for (int i = 0; i < after.length; i++) {
			page.click(JobsTest.VX, JobsTest.VY, buttons[i]);
			assertEquals(after[i], page.text(KeyEvent.VK_F3));
		}
		page.click(JobsTest.FX, JobsTest.FY, 3);
		page.click(JobsTest.VX, JobsTest.VY, 3);
		assertEquals("F;V;", page.text(KeyEvent.VK_F3));
	}

	@Test
	public void inverseOfAMoveAndOfAnInitScript() throws Exception {
		page = new Page();
		// Inversion toggles the prime and keeps the layer number and the count.
		assertEquals("Y';", page.applet.FanXiang("Y;"));
		assertEquals("12Y2;", page.applet.FanXiang("12Y'2;"));
		assertEquals("v'2;", page.applet.FanXiang("v2;"));
		String solved = page.state();
		page.close();
		page = new Page("Formula", "Y;J;", "initScript", "(V;F';)2;&[1];L2;12B;", "script", null);
		page.button(6);
		assertEquals(solved, page.state());
	}

	@Test
	public void aFaceLockedWith2IsNotCutAndDoesNotTurn() throws Exception {
		// Locked with 2, the click records nothing and leaves every piece where it was.
		page = new Page("locked", "00000000002");
		String start = page.state();
		page.click(JobsTest.VX, JobsTest.VY, 3);
		assertEquals("", page.text(KeyEvent.VK_F3));
		assertEquals(start, page.state());
	}
}
