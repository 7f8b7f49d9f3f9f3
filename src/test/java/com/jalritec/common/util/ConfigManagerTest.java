/*
 * Exercises ConfigManager's reload of props/web_config.properties from the class path: the test
 * rewrites the file, moves its modification time forward and expects the same singleton to return
 * the new values, then restores the original bytes and timestamp.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigManagerTest {

	@Test
	public void reloadsTheChangedFileAndCreatesNamedObjects() throws Exception {
		// URLDecoder turns escapes such as %20 in the resource URL back into a usable file path.
		File file = new File(URLDecoder.decode(ConfigManager.class.getClassLoader()
				.getResource("props/web_config.properties").getFile(), "UTF-8"));
		byte[] original = Files.readAllBytes(file.toPath());
		long modified = file.lastModified();
		try {
			ConfigManager config = ConfigManager.getInstance();
			assertEquals("none", config.getConfigItem("site.name", "none"));
			Files.write(file.toPath(), ("site.name=demo\nlist.class=java.util.ArrayList\n"
					+ "bad.class=com.example.Missing\n").getBytes("ISO-8859-1"));
			// The test depends on this later timestamp for the changed file to be read again.
			file.setLastModified(modified + 5000);
			assertEquals("demo", config.getConfigItem("site.name", "none"));
			assertEquals("none", config.getConfigItem("missing.key", "none"));
			assertTrue(config.createObject("list.class") instanceof java.util.ArrayList);
			assertNull(config.createObject("missing.key"));
			// A class name that cannot be loaded gives null rather than an exception.
			assertNull(config.createObject("bad.class"));
		} finally {
			Files.write(file.toPath(), original);
			file.setLastModified(modified);
		}
	}
}
