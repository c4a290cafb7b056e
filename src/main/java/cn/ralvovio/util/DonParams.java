package cn.ralvovio.util;

import java.util.LinkedHashMap;

/**
 * 请求的PARAMS内容，按放入的顺序保存名称与值
 */
public class DonParams extends LinkedHashMap<String, String> {
}
