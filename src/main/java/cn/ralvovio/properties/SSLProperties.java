/*
 * Supplies the keyStore path and password for SSL requests, read from system properties on each
 * call, so a change takes effect on the next request.
 */
package cn.ralvovio.properties;

/**
 * 开启SSL使用的keyStore文件
 *
 * 文件与密码在发起请求时从系统属性读取，例如 -Dssl.keyStore=client.p12 -Dssl.keyStorePassword=secret
 */
public interface SSLProperties {
    /**
     * keyStore文件的路径，取自系统属性ssl.keyStore
     *
     * @return keyStore文件的路径
     */
    static String keyStore() {
        return System.getProperty("ssl.keyStore", "");
    }

    /**
     * keyStore文件的密码，取自系统属性ssl.keyStorePassword
     *
     * @return keyStore文件的密码
     */
    static String keyStorePassword() {
        return System.getProperty("ssl.keyStorePassword", "");
    }
}
