package com.jalritec.common.util;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the connection, database, save path and the column settings of the table being
 * generated, with the name helpers that the generators share.
 */
public class GenEntityTool {

  private Connection conn;

  private String database;

  private String savePath;

  private String[] tablenames;

  private String[] colnames;

  private String[] colnamesOld;

  private String[] colTypes;

  /**
   * Created once and handed out by getColComment(), so callers fill this map in place. Nothing in
   * this class clears it between tables.
   */
  private Map<String, String> colComment = new HashMap<String, String>();

  public GenEntityTool() {
  }

  /**
   * Reads the names of the tables of getDatabase() through getConn() into getTablenames(); a
   * failure is only printed and leaves the names read so far.
   */
  public void genAllTableName() {
    // Names are gathered here first so that tablenames is set once at the end, even when the query
    // fails partway.
    List<String> names = new ArrayList<String>();
    // Try-with-resources closes the statement, and closing a JDBC statement also closes its
    // ResultSet. The schema is bound as a parameter, not joined into the SQL.
    try (PreparedStatement stmt = getConn().prepareStatement(
        "SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = ?")) {
      stmt.setString(1, getDatabase());
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        names.add(rs.getString("TABLE_NAME"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Always assigned: an empty array, never null, when nothing was read.
    tablenames = names.toArray(new String[names.size()]);
  }

  /**
   * First letter upper case: "name" gives "Name".
   */
  public String initcap(String s) {
    // null and "" come back unchanged.
    if (s == null || s.length() == 0) {
      return s;
    }
    return s.substring(0, 1).toUpperCase() + s.substring(1);
  }

  /**
   * Each part between underscores gets an upper-case first letter: "user_info" gives "UserInfo".
   */
  public String formatPascal(String s) {
    StringBuilder sb = new StringBuilder();
    // split("_") keeps a leading empty part and drops trailing ones: "_id" gives "Id", "a__b"
    // gives "AB". A null s throws.
    for (String part : s.split("_")) {
      sb.append(initcap(part));
    }
    return sb.toString();
  }

  /**
   * As formatPascal with a lower-case first letter: "user_info" gives "userInfo".
   */
  public String formatCamel(String s) {
    String pascal = formatPascal(s);
    // For "" or "_", pascal is empty and substring(0, 1) throws StringIndexOutOfBoundsException.
    return pascal.substring(0, 1).toLowerCase() + pascal.substring(1);
  }

  /**
   * Writes content to path in the given encoding; returns false when writing fails.
   */
  public boolean writeStringToFile(String path, String content, String encoding) {
    // FileOutputStream creates the file or truncates an existing one. An unknown encoding name or
    // a missing parent folder ends in the catch and returns false.
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), encoding)) {
      writer.write(content);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public Connection getConn() {
    return conn;
  }

  public void setConn(Connection conn) {
    this.conn = conn;
  }

  public String getDatabase() {
    return database;
  }

  public void setDatabase(String database) {
    this.database = database;
  }

  public String getSavePath() {
    return savePath;
  }

  public void setSavePath(String savePath) {
    this.savePath = savePath;
  }

  public String[] getTablenames() {
    return tablenames;
  }

  public String[] getColnames() {
    return colnames;
  }

  public void setColnames(String[] colnames) {
    this.colnames = colnames;
  }

  public void setColnamesOld(String[] colnamesOld) {
    this.colnamesOld = colnamesOld;
  }

  public void setColTypes(String[] colTypes) {
    this.colTypes = colTypes;
  }

  public Map<String, String> getColComment() {
    return colComment;
  }

}
