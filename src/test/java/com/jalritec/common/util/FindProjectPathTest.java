/*
 * Starts an embedded Tomcat with a temporary web application whose WEB-INF/classes holds a copy of
 * FindProjectPath.class. The test then loads that copy through the web application's own class
 * loader, so its path lookups run as they would when deployed.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindProjectPathTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void givesPathsOfTheWebAppInTomcat() throws Exception {
		// The canonical form stops symbolic links in the temporary folder from making the expected
		// paths differ from the ones the class reports.
		File app = folder.newFolder("app").getCanonicalFile();
		File classes = new File(app, "WEB-INF/classes");
		String name = "com/jalritec/common/util/FindProjectPath.class";
		File copy = new File(classes, name);
		copy.getParentFile().mkdirs();
		Files.copy(FindProjectPath.class.getClassLoader().getResourceAsStream(name), copy.toPath());

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(folder.newFolder("tomcat").getPath());
		Context context = tomcat.addContext("/app", app.getPath());
		tomcat.start();
		try {
			// Reflection is needed because this copy of the class comes from a different loader
			// than the test's own FindProjectPath.
			Class<?> clazz = context.getLoader().getClassLoader()
					.loadClass("com.jalritec.common.util.FindProjectPath");
			// getRootPath appends its argument to the application directory; getClassPath with an
			// empty argument gives WEB-INF/classes with a trailing slash.
			assertEquals(app.getPath() + "/images/tzsc/22.jpg",
					clazz.getMethod("getRootPath", String.class).invoke(null, "images/tzsc/22.jpg"));
			assertEquals(classes.getPath() + "/", clazz.getMethod("getClassPath", String.class)
					.invoke(null, ""));
		} finally {
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
