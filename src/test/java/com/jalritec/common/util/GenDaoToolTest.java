/*
 * Creates table gdt_user_info, runs GenDaoTool.genAllDao for the account database into a temporary
 * folder, and checks the generated GdtUserInfoDao.java for the SQL and code fragments expected
 * from that table. The table is dropped after the test.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenDaoToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dropTable() {
		GenBaseDao.executeSQL("DROP TABLE IF EXISTS gdt_user_info", null);
	}

	@Test
	public void writesOneDaoPerTable() throws Exception {
		GenBaseDao.executeSQL("CREATE TABLE gdt_user_info(user_id INT AUTO_INCREMENT PRIMARY KEY, "
				+ "user_name VARCHAR(20), age INT)", null);
		GenDaoTool tool = new GenDaoTool();
		tool.setSavePath(folder.getRoot().getPath());
		tool.setDatabase("account");
		tool.genAllDao();

		// The file name matches the Pascal form of the table name, so gdt_user_info gives
		// GdtUserInfoDao.
		String dao = new String(Files.readAllBytes(new File(folder.getRoot(), "GdtUserInfoDao.java").toPath()), "UTF-8");
		// The first column is treated as the auto-increment key: it gets null in the insert, keys
		// both deletes and is left out of the update parameters. The generated text uses CRLF line
		// ends and tabs.
		String[] expected = { "public class GdtUserInfoDao {",
				"INSERT INTO gdt_user_info(user_id,user_name,age) values(null,?,?)",
				"gdtUserInfo.getUser_name(),\r\n\t\t\tgdtUserInfo.getAge()",
				"DELETE FROM gdt_user_info WHERE user_id=?",
				"DELETE FROM gdt_user_info WHERE user_id IN(",
				"UPDATE gdt_user_info SET user_id = \" + gdtUserInfo.getUser_id()",
				"sBuilder.append(\", user_name = ?, age = ? \");",
				"Object[] params = new Object[] {\r\n\t\t\tgdtUserInfo.getUser_name(),\r\n\t\t\tgdtUserInfo.getAge()\r\n\r\n\t\t};\r\n\t\treturn GenBaseDao.executeUpdate(sBuilder",
				"public GdtUserInfo getGdtUserInfo(", "SELECT * FROM gdt_user_info WHERE 1=1",
				"order by user_id asc) t", "SELECT count(*) FROM gdt_user_info WHERE 1=1" };
		for (String text : expected) {
			assertTrue(text, dao.contains(text));
		}
	}
}
