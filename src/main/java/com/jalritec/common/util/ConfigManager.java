package com.jalritec.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * 配置文件管理类
 * 
 */

public class ConfigManager {

	private static ConfigManager m_instance = null;

	private Properties m_props = null;

	private static String PFILE = null;

	private long m_lastModifiedTime = 0;

	/**
	 * @return 配置文件管理类的单例对象
	 */
	public static synchronized ConfigManager getInstance() {
		// The path is resolved once per JVM; a missing resource makes getResource return null and
		// this call throw.
		if (m_instance == null) {
			if (PFILE == null) {
				PFILE = ConfigManager.class.getClassLoader().getResource(
						"props/web_config.properties").getFile();
				// Only the encoded space is undone; other URL escapes in the path stay as they
				// are.
				PFILE = PFILE.replaceAll("%20", " ");
			}
			m_instance = new ConfigManager();
		}
		return m_instance;
	}

	private ConfigManager() {
		m_props = new Properties();
		try (FileInputStream in = new FileInputStream(PFILE)) {
			// A load failure is only printed, leaving an empty property set and a zero timestamp,
			// so the first getConfigItem tries to reload.
			m_props.load(in);
			File mfile = new File(PFILE);
			m_lastModifiedTime = mfile.lastModified();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据资源名获得相应的资源字符串<br>
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 如果资源名key不存在, 则返回defaultValue, 否则返回相应的资源字符串
	 */
	public synchronized String getConfigItem(String key, String defaultValue) {
		// getInstance sets m_instance before any caller can reach this, so this branch only runs
		// when called on an instance during construction.
		if (m_instance == null) {
			System.out.println(PFILE + " file does not exist!");
			return defaultValue;
		}
		// 如果配置文件被修改后重新加载
		File mfile = new File(PFILE);
		System.out.println("mfile.lastModified():" + mfile.lastModified());
		System.out.println("this.m_lastModifiedTime:" + m_lastModifiedTime);
		// Reload only when the file is newer than the last recorded time; the new settings replace
		// the old ones only once they are read in full.
		if (mfile.lastModified() > m_lastModifiedTime) {
			Properties props = new Properties();
			try (FileInputStream in = new FileInputStream(PFILE)) {
				props.load(in);
				m_props = props;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The time is updated even when the reload failed, so a broken file is not retried until
		// it changes again, and the settings read before stay in use.
		m_lastModifiedTime = mfile.lastModified();

		String str = m_props.getProperty(key);
		if (str == null) {
			return defaultValue;
		}
		return str;
	}

	/**
	 * 根据资源名获得相应的对象<br>
	 * 
	 * @param key
	 * @return 如果资源名key不存在或创建失败, 则返回空, 否则返回相应类的实例
	 */
	public Object createObject(String key) {
		String str = this.getConfigItem(key, null);
		if (str == null) {
			System.out.println("System 获取类" + key + "失败！");
			return null;
		}
		try {
			// The configured value must be a fully qualified class name with an accessible
			// no-argument constructor; any failure returns null.
			Class<?> clazz = Class.forName(str);
			return clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
