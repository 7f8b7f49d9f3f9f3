/*
 * Runs GenBaseDao's static SQL helpers against a real database, with a fresh gbd_item table
 * created before each test and dropped after it. executeSQL returns the affected row count or -1
 * on failure, executeQuery returns a JSTL Result or null, and execute works on a connection the
 * caller supplies.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import javax.servlet.jsp.jstl.sql.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenBaseDaoTest {

	@Before
	public void createTable() {
		GenBaseDao.executeSQL("CREATE TABLE gbd_item(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), qty INT)", null);
	}

	@After
	public void dropTable() {
		GenBaseDao.executeSQL("DROP TABLE IF EXISTS gbd_item", null);
	}

	@Test
	public void updatesAndQueriesWithParameters() {
		// One statement with two value rows affects two rows; the string parameters are bound to
		// the INT column qty as well.
		assertEquals(2, GenBaseDao.executeSQL("INSERT INTO gbd_item(name, qty) VALUES(?, ?), (?, ?)",
				new String[] { "a", "1", "b", "2" }));
		Result result = GenBaseDao.executeQuery("SELECT name, qty FROM gbd_item WHERE qty > ? ORDER BY id",
				new String[] { "0" });
		assertEquals(2, result.getRowCount());
		assertEquals("b", result.getRows()[1].get("name"));
	}

	@Test
	public void executeLeavesTheCallersConnectionOpen() throws Exception {
		GenBaseDao.executeSQL("INSERT INTO gbd_item(name, qty) VALUES('a', 1)", null);
		Connection conn = GenBaseDao.getConnection();
		try {
			// Type 0 runs an update and gives null; type 1 runs a query and gives a Result.
			assertNull(GenBaseDao.execute("UPDATE gbd_item SET qty = ? WHERE name = ?",
					new String[] { "5", "a" }, 0, conn));
			Result result = GenBaseDao.execute("SELECT qty FROM gbd_item WHERE name = ?",
					new String[] { "a" }, 1, conn);
			assertEquals(5, ((Number) result.getRowsByIndex()[0][0]).intValue());
			assertFalse(conn.isClosed());
		} finally {
			// The caller owns this connection, so it stays open through both calls and is closed
			// only here.
			GenBaseDao.closeDB(null, null, conn);
		}
		assertTrue(conn.isClosed());
	}

	@Test
	public void failingSqlGivesMinusOneAndNull() {
		// A missing table gives -1 and null instead of an exception.
		assertEquals(-1, GenBaseDao.executeSQL("INSERT INTO gbd_missing VALUES(?)", new String[] { "1" }));
		assertNull(GenBaseDao.executeQuery("SELECT * FROM gbd_missing", null));
	}
}
