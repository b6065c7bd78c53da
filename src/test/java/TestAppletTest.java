/*
 * JUnit tests that each build a fresh TestApplet, call one or more of its methods against a
 * per-test temporary folder, and check both the returned value and what ends up on disk. Missing
 * paths are built under that folder, so they never exist beforehand.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestAppletTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs init but not start, so these tests do not depend on anything start does.
	 */
	private TestApplet applet() {
		TestApplet applet = new TestApplet();
		applet.init();
		return applet;
	}

	@Test
	public void pathExistsAndIsBaseValid() throws Exception {
		TestApplet applet = applet();
		String missing = tmp.getRoot() + "/missing";
		assertTrue(applet.pathExists(tmp.getRoot().getPath()));
		assertEquals(true, applet.isBaseValid(tmp.getRoot().getPath()));
		assertFalse(applet.pathExists(missing));
		assertEquals(false, applet.isBaseValid(missing));
	}

	@Test
	public void fileExistsOnlyForFolders() throws Exception {
		TestApplet applet = applet();
		assertTrue(applet.fileExists(tmp.getRoot()));
		assertFalse(applet.fileExists(new File(tmp.getRoot(), "missing")));
		// A regular file from newFile is expected to give false, so fileExists must answer true
		// only for directories.
		assertFalse(applet.fileExists(tmp.newFile()));
	}

	@Test
	public void createFilesWritesContent() throws Exception {
		TestApplet applet = applet();
		assertEquals("{\"success\":true}", applet.createFiles(tmp.getRoot().getPath(), "a.txt", "hello"));
		assertEquals("hello", new String(Files.readAllBytes(new File(tmp.getRoot(), "a.txt").toPath())));
		String missing = tmp.getRoot() + "/missing";
		assertTrue(((String) applet.createFiles(missing, "a.txt", "hello")).startsWith("{\"error\""));
		assertFalse(new File(missing, "a.txt").exists());
		// From a new subfolder, "../out.txt" would land in the root, so the test checks the call
		// is refused and nothing is written there.
		assertTrue(((String) applet.createFiles(tmp.newFolder().getPath(), "../out.txt", "hello")).startsWith("{\"error\""));
		assertFalse(new File(tmp.getRoot(), "out.txt").exists());
	}

	@Test
	public void createFoldersUnderBase() throws Exception {
		TestApplet applet = applet();
		String base = tmp.getRoot().getPath();
		// Keys are array indexes; the repeated "x" at index 2 is expected to report false because
		// that folder now exists.
		assertEquals("{\"0\":true,\"1\":true,\"2\":false}", applet.createFolders(base, new String[] {"x", "y", "x"}));
		assertTrue(new File(base, "x").isDirectory() && new File(base, "y").isDirectory());
		assertEquals("{\"0\":false}", applet.createFolders(base + "/x", new String[] {"../z"}));
		assertFalse(new File(base, "z").exists());
		String missing = base + "/missing";
		assertEquals("{\"error\":\"invalid path: " + missing + "!\"}", applet.createFolders(missing, new String[] {"x"}));
		assertFalse(new File(missing).exists());
	}
}
