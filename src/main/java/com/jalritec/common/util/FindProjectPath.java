package com.jalritec.common.util;

/**
 * 获取WEB应用路径的工具类
 *
 */
public class FindProjectPath {

	// 获得class文件在项目内的位置（绝对位置）
	public static String getClassPath(String fileName) {
		return FindProjectPath.class.getClassLoader().getResource(fileName)
				.getPath();
	}

	// 获得指定文件的存放路径（绝对路径）
	public static String getRootPath(String fileName) {
		String classPath = FindProjectPath.class.getClassLoader().getResource(
				"/").getPath();
		// Assumes the class path contains "WEB-INF"; the leading slash stays, so the path is absolute
		// (File also reads "/C:/..." on Windows), and a missing WEB-INF makes substring throw.
		String rootPath = classPath.substring(0, classPath.indexOf("WEB-INF"));
		String rootUrl = rootPath + fileName;
		return rootUrl;
	}

	public static void main(String args[]) {
		System.out.println(getClassPath(""));
		System.out.println(getRootPath("images/tzsc/22.jpg"));
	}

}
