package cn.ralvovio.properties;

/**
 * 开启SSL使用的keyStore文件
 */
public interface SSLProperties {
}
