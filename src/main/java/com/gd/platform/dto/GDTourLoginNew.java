package com.gd.platform.dto;

/**
 * 试玩登入返回 (101)：与第三方登入返回同样的结构 {"data":{"lg":{...},"svr":{...},"sts","rfct"}}
 */
public class GDTourLoginNew extends GDThirdLoginNew {
}
