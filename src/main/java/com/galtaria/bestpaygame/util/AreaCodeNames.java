/*
 * Raw HashMap filled on construction with twelve telephone area codes, kept as strings with their
 * leading zero and mapped to region names.
 */
package com.galtaria.bestpaygame.util;

import java.util.HashMap;

final class AreaCodeNames extends HashMap {
	AreaCodeNames() {
		put("0471", "呼和浩特");
		put("0472", "包头市");
		put("0470", "呼伦贝尔");
		put("0482", "兴安盟");
		put("0475", "通辽");
		put("0476", "赤峰");
		put("0479", "锡林郭勒");
		put("0474", "乌兰察布");
		put("0477", "鄂尔多斯");
		put("0478", "巴彦淖尔");
		put("0473", "乌海");
		put("0483", "阿拉善");
	}
}
