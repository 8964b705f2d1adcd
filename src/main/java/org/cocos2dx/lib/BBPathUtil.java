package org.cocos2dx.lib;

import com.jalnoren.app.Const;

/**
 * 声音路径类型
 */
public class BBPathUtil {

	/**
	 * @return 17 SD卡上的文件，18 其他绝对路径的文件，19 apk 内的 assets
	 */
	public static int checkPath(String path) {
		// Checked first, so a path under SD_PATH gives 17 whatever else it matches.
		if (path.startsWith(Const.SD_PATH)) {
			return 17;
		}
		return path.startsWith("/") ? 18 : 19;
	}
}
