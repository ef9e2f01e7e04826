/*
 * Response shape for login replies, mapped by public fields: data holds the login block lg, the
 * server svr, and the ints sts and rfct.
 */
package com.gd.platform.dto;

import com.gd.sdk.dto.Server;

import java.util.List;

/**
 * 第三方/免登入返回 (102, 104)：{"data":{"lg":{...},"svr":{...},"sts","rfct"}}，fastjson 按公有字段解析
 */
public class GDThirdLoginNew {
    public DataBean data;

    public static class DataBean {
        public LgBean lg;
        public Server svr;
        public int sts;
        public int rfct;

        public static class LgBean {
            public String userid;
            public String showname;
            public String sessionid;
            public String token;
            public String currentType;
            public String showid;
            public String randomPwd;
            /**
             * Bound accounts, each parsed into a GDBindingUserAccountInfo; GDTourLoginNew extends
             * this class to reuse the whole structure.
             */
            public List<GDBindingUserAccountInfo> data;
        }
    }
}
