/*
 * Opens JDBC connections from settings read once, when the class loads, from a properties
 * resource, and runs prepared statements with positional parameters. executeSQL and executeQuery
 * open and close their own connection, while execute uses the caller's connection and closes only
 * its statement and result set. Query rows are copied into a Result, so they stay readable after
 * closing. Failures are logged at debug level and reported as null or -1.
 */
package com.jalritec.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenBaseDao {

	private static String driverName = "";

	private static String userName = "";

	private static String userPwd = "";

	private static String url = "";

	private static String path = "prop/database.properties";

	private static Properties props = new Properties();

	private static String filePath;

	private static Log log = LogFactory.getLog(GenBaseDao.class);

	static {
		filePath = GenBaseDao.class.getClassLoader().getResource(path)
				.getFile();
		// If reading fails, the settings keep their empty initial values; a key missing from the
		// file sets its field to null.
		try (FileInputStream in = new FileInputStream(filePath)) {
			props.load(in);
			driverName = props.getProperty("driverName");
			userName = props.getProperty("userName");
			userPwd = props.getProperty("userPwd");
			url = props.getProperty("url");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection() {
		try {
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection.
			Class.forName(driverName).newInstance();
			return DriverManager.getConnection(url, userName, userPwd);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("数据库连接失败!");
			return null;
		}
	}

	public static void closeDB(ResultSet rs, PreparedStatement pstmt,
			Connection conn) {
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (conn != null) {
				// An already closed connection is not closed again; any SQLException skips the
				// remaining closes and is only logged.
				if (!conn.isClosed())
					conn.close();
				conn = null;
			}
		} catch (SQLException e) {
			log.debug("*****数据库关闭失败*****", e);
		}
	}

	private static void setParam(Object[] param, PreparedStatement pstmt)
			throws SQLException {
		if (param != null) {
			for (int i = 0; i < param.length; i++) {
				// JDBC placeholders count from 1, so param[i] binds placeholder i+1; a null array
				// binds nothing.
				pstmt.setObject(i + 1, param[i]);
			}
		}
	}

	// flag为0时执行更新, 否则执行查询; 调用方负责关闭连接
	public static Result execute(String preparedSql, String[] param, int flag,
			Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Result result = null;
		try {
			pstmt = conn.prepareStatement(preparedSql);
			setParam(param, pstmt);
			// Any nonzero flag runs a query; an update drops its row count and returns null.
			if (flag == 0)
				pstmt.executeUpdate();
			else {
				rs = pstmt.executeQuery();
				if (rs != null)
					result = ResultSupport.toResult(rs);
			}
			return result;
		} catch (SQLException e) {
			log.debug("*****BaseDao执行execute异常：*****", e);
			return null;
		} finally {
			// Passing null for the connection leaves it open for the caller.
			closeDB(rs, pstmt, null);
		}
	}

	public static int executeSQL(String preparedSql, String[] param) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(preparedSql);
			setParam(param, pstmt);
			return pstmt.executeUpdate();
		} catch (SQLException e) {
			log.debug("*****BaseDao执行executeSQL异常：*****", e);
			return -1;
		} finally {
			closeDB(rs, pstmt, conn);
		}
	}

	public static Result executeQuery(String preparedSql, String[] param) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(preparedSql);
			setParam(param, pstmt);
			rs = pstmt.executeQuery();
			return ResultSupport.toResult(rs);
		} catch (SQLException e) {
			log.debug("*****BaseDao执行executeQuery异常：*****", e);
			return null;
		} finally {
			closeDB(rs, pstmt, conn);
		}
	}

	public static void main(String[] args) {

	}

}
