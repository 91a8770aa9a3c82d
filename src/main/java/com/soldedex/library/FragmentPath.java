/*
 * Keeps the fragment path strings, all under /fragment/index/, inside the nested PATH class, so
 * callers write FragmentPath.PATH followed by the constant name.
 */
package com.soldedex.library;

/**
 * 路由常量
 */
public class FragmentPath {
    public static final class PATH{
        public static final String  INDEX_ORDERS_FRAGMENT = "/fragment/index/orders";
        public static final String  INDEX_MY_FRAGMENT = "/fragment/index/my";
        public static final String  INDEX_WAYBILL_FRAGMENT = "/fragment/index/waybill";
        public static final String  INDEX_WAYBILL_ITEM_FRAGMENT = "/fragment/index/waybill_item";

    }
}
