package cn.ralvovio.spider;

import cn.ralvovio.util.GetSpiderImpl;

/**
 * DonSpider的实现类
 */
public class DonSpiderImpl extends GetSpiderImpl implements DonSpider {

}
