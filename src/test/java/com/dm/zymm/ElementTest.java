/*
 * Checks Element's lookups on a small tree: find ignores case, tests the node itself before its
 * children depth first, and returns null on a miss or a null name. get turns a miss into an empty
 * string, and set either updates a match or appends a direct child.
 */
package com.dm.zymm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ElementTest {

	/**
	 * Name sits inside a while name is root's second child, so depth-first order makes find return
	 * deep.
	 */
	private static Element tree() {
		Element root = new Element("root");
		Element a = new Element("a");
		a.getChildren().add(new Element("Name", "deep"));
		root.getChildren().add(a);
		root.getChildren().add(new Element("name", "shallow"));
		return root;
	}

	@Test
	public void findMatchesSelfFirstThenChildrenDepthFirstIgnoringCase() {
		Element root = tree();
		assertSame(root, root.find("ROOT"));
		assertEquals("deep", root.find("NAME").getText());
		assertNull(root.find("missing"));
		assertNull(root.find(null));
	}

	@Test
	public void getGivesTextOrEmpty() {
		Element root = tree();
		assertEquals("deep", root.get("name"));
		assertEquals("", root.get("missing"));
	}

	@Test
	public void setUpdatesAMatchBelowOrAddsADirectChild() {
		Element root = tree();
		root.set("name", "changed");
		assertEquals("changed", root.getChildren().get(0).getChildren().get(0).getText());
		assertEquals(2, root.getChildren().size());
		root.set("new", "added");
		assertEquals(3, root.getChildren().size());
		assertEquals("added", root.getChildren().get(2).getText());
	}
}
