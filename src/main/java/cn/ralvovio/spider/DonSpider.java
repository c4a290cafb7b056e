/*
 * Joins the GET and POST request contracts into one interface.
 */
package cn.ralvovio.spider;

import cn.ralvovio.util.GetSpider;
import cn.ralvovio.util.PostSpider;

public interface DonSpider extends GetSpider, PostSpider {

}
