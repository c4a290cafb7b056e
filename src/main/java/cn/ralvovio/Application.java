package cn.ralvovio;

/**
 * Declares no members, so nothing in this class does any work.
 */
public class Application {
}
