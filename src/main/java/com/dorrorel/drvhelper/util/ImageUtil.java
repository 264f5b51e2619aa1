package com.dorrorel.drvhelper.util;

/**
 * 图片操作相关的工具类
 * 
 */
public class ImageUtil {
	
	/**
	 * 照片类型定义
	 * BIG: 大图
	 * SMALL: 小图
	 * SPECIAL: 特写图
	 * 
	 */
	public enum PhotoType {
		/**
		 * Each fromRegex matches the other two folder segments, so replacing it with replacement moves
		 * a photo URL into this type's folder.
		 */
		BIG("(/small/)|(/special/)", "/big/"),
		SMALL("(/big/)|(/special/)", "/small/"),
		SPECIAL("(/small/)|(/big/)", "/special/");
		
		/**
		 * 用于查找的正则表达式
		 */
		public String fromRegex;
		
		/**
		 * 用于替换的字符串
		 */
		public String replacement;
		
		private PhotoType(String fromRegex, String replacement) {
			this.fromRegex = fromRegex;
			this.replacement = replacement;
		}
	}

}
