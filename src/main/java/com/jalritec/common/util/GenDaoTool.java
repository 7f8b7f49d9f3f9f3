/*
 * Generates Java DAO source files from column metadata in information_schema, one file per table
 * under the save path. genDao reads the column names, comments and types of a table in the
 * configured schema into state inherited from GenEntityTool. parseTop then writes the class
 * header, and processAllDaoMethod appends add, delete, batch delete, update, get, list and count
 * methods. Those generator methods read the column arrays, so they only work after genDao has
 * filled them for the same table, and the first column is used as the key throughout. Each genDao
 * call opens and closes its own connection.
 */
package com.jalritec.common.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class GenDaoTool extends GenEntityTool {
  
  public GenDaoTool() {
    super();
  }

  /**
   * Every table found by genAllTableName is generated in turn; the connection set here serves
   * genAllTableName and is closed before the loop, as each genDao call opens and closes its own.
   */
  public void genAllDao() {
    setConn(GenBaseDao.getConnection());
    genAllTableName();
    GenBaseDao.closeDB(null, null, getConn());
    for (int k = 0; k < getTablenames().length; k++) {
      this.genDao(getTablenames()[k]);
    }
  }

  /**
   * Failures of the query or of the write are caught and printed rather than thrown, so genAllDao
   * moves on to the next table.
   */
  public void genDao(String tablename) {
    setConn(GenBaseDao.getConnection());
    try {

      PreparedStatement stmt = getConn().prepareStatement(
          "SELECT COLUMN_NAME, COLUMN_COMMENT,DATA_TYPE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = ?  AND TABLE_NAME = ?");
      stmt.setString(1, getDatabase());
      stmt.setString(2, tablename);
      ResultSet rs = stmt.executeQuery();
      // Each accumulator starts empty and gains a comma plus a value per column, e.g. columns Id
      // and Name give ",Id,Name", and substring(1) drops the leading comma before splitting. If no
      // columns are found, substring(1) on the empty string throws, the catch below handles it,
      // and no file is written.
      String ocol = "";
      String col = "";
      String colt = "";
      while (rs.next()) {
        getColComment().put(rs.getString("COLUMN_NAME"), rs.getString("COLUMN_COMMENT"));
        ocol += "," + rs.getString("COLUMN_NAME");
        col += "," + rs.getString("COLUMN_NAME").toLowerCase();
        colt += "," + rs.getString("DATA_TYPE");
      }
      // Original-case names go to colnamesOld, while the lower-cased names in colnames drive every
      // generated identifier and SQL fragment.
      setColnamesOld(ocol.substring(1).split(","));
      setColnames(col.substring(1).split(","));
      setColTypes(colt.substring(1).split(","));
      String content = parseTop(tablename);
      // "/" joins the path on every system; the file is named after the Pascal form of the table,
      // e.g. user_info gives UserInfoDao.java.
      boolean b = writeStringToFile(getSavePath() + "/" + formatPascal(tablename) + "Dao.java", content, "UTF-8");
      System.out.println("执行结果：" + b);
    } catch (Exception e) {
      e.printStackTrace();
    }  finally {
      // Runs on success and on failure, so the connection for each table is released.
      GenBaseDao.closeDB(null, null, getConn());
      
      }

  }

  /**
   * Builds the whole DAO source as one string with CRLF line endings. The package and imports are
   * fixed text, and the entity class is expected in the domain package under the Pascal name of
   * the table.
   */
  private String parseTop(String tablename) {
    StringBuffer sb = new StringBuffer();
    sb.append("package com.nkl.admin.dao;\r\n\r\n");
    sb.append("import java.sql.Connection;\r\n");
    sb.append("import java.util.ArrayList;\r\n");
    sb.append("import java.util.List;\r\n");
    sb.append("import com.nkl.common.dao.GenBaseDao;\r\n");
    sb.append("import com.nkl.common.util.DateUtil;\r\n");
    sb.append("import com.nkl.common.util.StringUtil;\r\n");
    sb.append("import com.nkl.admin.domain." + formatPascal(tablename) + ";\r\n\r\n");

    sb.append("public class " + formatPascal(tablename) + "Dao {\r\n\r\n");
    processAllDaoMethod(sb, tablename);
    sb.append("}\r\n");
    return sb.toString();

  }

  private void processAllDaoMethod(StringBuffer sb, String tablename) {
    sb.append("\tpublic int add" + formatPascal(tablename) + "(" + formatPascal(tablename) + " " + formatCamel(tablename) + ", Connection conn){\r\n");
    sb.append("\t\tString sql = \"INSERT INTO " + tablename + "(");
    String asks = "";

    String gets = "";
    String sets = "";
    // One pass builds four pieces: the INSERT column list, asks (",?" for every column but the
    // last), gets (a getter line for every column but the first) and sets (", col = ?" for every
    // column but the first). For columns id, name and age this gives INSERT INTO t(id,name,age),
    // asks ",?,?", sets ", name = ?, age = ?" and getter lines for getName() and getAge().
    for (int i = 0; i < getColnames().length; i++) {

      sb.append(getColnames()[i]);
      if (i > 0) {
        gets += ("\t\t\t" + formatCamel(tablename) + ".get" + initcap(getColnames()[i]) + "()");
        sets += ", " + getColnames()[i] + " = ?";
      }
      if (i == getColnames().length - 1) {
      } else {
        sb.append(",");
        asks += ",?";
        if (i > 0)
          gets += ",";
      }
      if (i > 0)
        gets += "\r\n";
    }

    // The first column always receives NULL, so the n-1 placeholders from asks line up with the
    // n-1 values in gets.
    sb.append(") values(null");
    sb.append(asks + ")\";\r\n");
    sb.append("\t\tObject[] params = new Object[] {\r\n");
    sb.append(gets + "\r\n\t\t};\r\n");
    sb.append("\t\treturn GenBaseDao.executeUpdate(sql, params, conn );\r\n");
    sb.append("\t}\r\n\r\n");

    // The key arrives as a String and the generated body parses it with new Integer, so the key
    // column is taken to be numeric.
    sb.append("\tpublic int del" + formatPascal(tablename) + "(" + "String ");
    sb.append(getColnames()[0] + ", Connection conn){\r\n");

    sb.append("\t\tString sql = \"DELETE FROM " + tablename + " WHERE ");
    sb.append(getColnames()[0] + "=?\";");
    sb.append("\r\n\r\n");
    sb.append("\t\tObject[] params = new Object[] { new Integer(");
    sb.append(getColnames()[0] + ")};\r\n");
    sb.append("\t\treturn GenBaseDao.executeUpdate(sql, params, conn);\r\n");
    sb.append("\t}\r\n\r\n");

    // For three keys the generated loop yields IN(?,?,?), and the String array itself is passed as
    // the parameter array.
    sb.append("\tpublic int del" + formatPascal(tablename) + "s(" + "String[] ");
    sb.append(getColnames()[0] + "s, Connection conn){\r\n");
    sb.append("\t\tStringBuilder sBuilder = new StringBuilder();\r\n");
    sb.append("\t\tfor (int i = 0; i <" + getColnames()[0] + "s.length; i++) {\r\n");
    sb.append("\t\t\tsBuilder.append(\"?\");\r\n");
    sb.append("\t\t\tif (i !=" + getColnames()[0] + "s.length-1) {\r\n");
    sb.append("\t\t\t\tsBuilder.append(\",\");\r\n");
    sb.append("\t\t\t}\r\n");
    sb.append("\t\t}\r\n");

    sb.append("\t\tString sql = \"DELETE FROM " + tablename + " WHERE ");
    sb.append(getColnames()[0] + " IN(\" +sBuilder.toString()+\")\";\r\n");
    sb.append("\r\n");
    sb.append("\t\tObject[] params = " + getColnames()[0] + "s;\r\n");
    sb.append("\r\n");
    sb.append("\t\treturn GenBaseDao.executeUpdate(sql, params, conn);\r\n");
    sb.append("\t}\r\n\r\n");

    sb.append("\tpublic int update" + formatPascal(tablename) + "(" + formatPascal(tablename) + " " + formatCamel(tablename) + ", Connection conn){\r\n");
    sb.append("\t\tStringBuilder sBuilder = new StringBuilder();\r\n");

    sb.append("\t\tsBuilder.append(\"UPDATE " + tablename + " SET ");
    // The generated update sets the key column to itself, with the value concatenated into the
    // SQL, and every other column to a ? whose param comes from the same getters as the insert.
    sb.append(getColnames()[0] + " = \" + " + formatCamel(tablename) + ".get" + initcap(getColnames()[0]) + "() +\" \");\r\n");
    // sets starts with ", ", so it follows the key assignment directly, e.g. SET id = 5 , name =
    // ?, age = ?. gets supplies the values in that same column order.
    sb.append("\t\tsBuilder.append(\"" + sets + " \");\r\n");
    sb.append("\r\n");
    sb.append("\t\tsBuilder.append(\"where " + getColnames()[0] + " = \" + " + formatCamel(tablename) + ".get" + initcap(getColnames()[0])
        + "() +\" \");\r\n");
    sb.append("\r\n");
    sb.append("\t\tObject[] params = new Object[] {\r\n" + gets + "\r\n\t\t};\r\n");
    sb.append("\t\treturn GenBaseDao.executeUpdate(sBuilder.toString(), params, conn);\r\n");
    sb.append("\t}\r\n\r\n");

    // WHERE 1=1 lets the key condition be appended with "and". When the key getter returns 0, no
    // filter is added and the first row of the query result is returned.
    sb.append("\tpublic " + formatPascal(tablename) + " get" + formatPascal(tablename) + "(" + formatPascal(tablename) + " " + formatCamel(tablename)
        + ", Connection conn){\r\n");
    sb.append("\t\t" + formatPascal(tablename) + " _" + formatCamel(tablename) + "=null;\r\n");
    sb.append("\t\tStringBuilder sBuilder = new StringBuilder();\r\n");
    sb.append("\t\tsBuilder.append(\"SELECT * FROM " + tablename + " WHERE 1=1\");\r\n");
    sb.append("\t\tif (" + formatCamel(tablename) + ".get" + initcap(getColnames()[0]) + "()!=0) {\r\n");
    sb.append("\t\t\tsBuilder.append(\" and " + getColnames()[0] + " = \" + " + formatCamel(tablename) + ".get" + initcap(getColnames()[0])
        + "() +\" \");\r\n");
    sb.append("\t\t}\r\n");
    sb.append("\r\n");
    sb.append("\t\tList<Object> list = GenBaseDao.executeQuery(" + formatPascal(tablename)
        + ".class.getName(), sBuilder.toString(), null, conn);\r\n");
    sb.append("\t\tif (list != null && list.size() > 0) {\r\n");
    sb.append("\t\t\t _" + formatCamel(tablename) + " = (" + formatPascal(tablename) + ")list.get(0);\r\n");
    sb.append("\t\t}\r\n");

    sb.append("\t\treturn _" + formatCamel(tablename) + ";\r\n");
    sb.append("\t}\r\n\r\n");

    // The filtered, key-ordered query becomes a derived table t so that "limit start,limit" can
    // follow it, and a getStart() of -1 skips paging. When no row matches, the generated method
    // returns null, not an empty list.
    sb.append("\tpublic List<" + formatPascal(tablename) + ">  list" + formatPascal(tablename) + "s(" + formatPascal(tablename) + " " + formatCamel(tablename) + ", Connection conn){\r\n");
    sb.append("\t\tList<" + formatPascal(tablename) + "> " + formatCamel(tablename) + "s = null;\r\n");
    sb.append("\t\tStringBuilder sBuilder = new StringBuilder();\r\n");
    sb.append("\t\tsBuilder.append(\"SELECT * FROM (\");\r\n");
    sb.append("\t\tsBuilder.append(\"SELECT * FROM " + tablename + " WHERE 1=1\");\r\n");
    sb.append("\r\n");
    sb.append("\t\tif (" + formatCamel(tablename) + ".get" + initcap(getColnames()[0]) + "()!=0) {\r\n");
    sb.append("\t\t\tsBuilder.append(\" and " + getColnames()[0] + " = \" + " + formatCamel(tablename) + ".get" + initcap(getColnames()[0])
        + "() +\" \");\r\n");
    sb.append("\t\t}\r\n");
    sb.append("\t\tsBuilder.append(\" order by " + getColnames()[0] + " asc) t\");\r\n");
    sb.append("\r\n");
    sb.append("\t\tif (" + formatCamel(tablename) + ".getStart() != -1) {\r\n");
    sb.append("\t\t\tsBuilder.append(\" limit \" + " + formatCamel(tablename) + ".getStart() + \",\" + " + formatCamel(tablename) + ".getLimit());\r\n");
    sb.append("\t\t}\r\n");
    sb.append("\r\n");
    sb.append("\t\tList<Object> list = GenBaseDao.executeQuery(" + formatPascal(tablename)
        + ".class.getName(), sBuilder.toString(), null, conn);\r\n");
    sb.append("\t\tif (list != null && list.size() > 0) {\r\n");
    sb.append("\t\t\t" + formatCamel(tablename) + "s = new ArrayList<" + formatPascal(tablename) + ">();\r\n");
    sb.append("\t\t\tfor (Object object : list) {\r\n");

    sb.append("\t\t\t\t" + formatCamel(tablename) + "s.add((" + formatPascal(tablename) + ")object);\r\n");

    sb.append("\t\t\t}\r\n");
    sb.append("\t\t}\r\n");

    sb.append("\t\treturn " + formatCamel(tablename) + "s;\r\n");
    sb.append("\t}\r\n\r\n");

    sb.append("\tpublic int  list" + formatPascal(tablename) + "sCount(" + formatPascal(tablename) + " " + formatCamel(tablename) + ", Connection conn){\r\n");
    sb.append("\t\tint sum = 0;\r\n");
    sb.append("\t\tStringBuilder sBuilder = new StringBuilder();\r\n");
    sb.append("\t\tsBuilder.append(\"SELECT count(*) FROM " + tablename + " WHERE 1=1\");\r\n");
    sb.append("\r\n");
    sb.append("\t\tif (" + formatCamel(tablename) + ".get" + initcap(getColnames()[0]) + "()!=0) {\r\n");
    sb.append("\t\t\tsBuilder.append(\" and " + getColnames()[0] + " = \" + " + formatCamel(tablename) + ".get" + initcap(getColnames()[0])
        + "() +\" \");\r\n");
    sb.append("\t\t}\r\n");
    sb.append("\r\n");

    // The count comes back as an Object, is cast to Long, and is then narrowed to int.
    sb.append("\t\tlong count = (Long)GenBaseDao.executeQueryObject(sBuilder.toString(), null, conn);\r\n");
    sb.append("\t\tsum = (int)count;\r\n");
    sb.append("\t\treturn sum;\r\n");
    sb.append("\t}\r\n\r\n");
  }

  

  /**
   * getResource returns null when no "temp" resource is on the classpath, and getPath() then
   * throws before any table is read.
   */
  public static void main(String[] args) {
    GenDaoTool genDaoTool = new GenDaoTool();
    genDaoTool.setSavePath(GenEntityTool.class.getClassLoader().getResource("temp").getPath());
    genDaoTool.setDatabase("account");
    genDaoTool.genAllDao();
  }

}
