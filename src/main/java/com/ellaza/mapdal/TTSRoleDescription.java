/*
 * Describes one voice role: its language code, display name, the file name that setRole passes to
 * the native side, and a priority.
 */
package com.ellaza.mapdal;

public class TTSRoleDescription {
	public int language; // 下发语言的类型
	public String name; // 下发语言的名字
	public String fileName; // 下发的文件名
	public int priority; // 该语言优先级

	public TTSRoleDescription(int language, String name, String fileName,
			int priority) {
		this.language = language;
		this.name = name;
		this.fileName = fileName;
		this.priority = priority;
	}
}
