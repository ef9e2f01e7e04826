/*
 * Mutable pair of a region's display name and its dialling code, both strings, filled through
 * setters after the no-arg constructor.
 */
package com.gd.platform.dto;

/**
 * 手机地区区号（名称 + 区号）
 */
public class GDPhoneAreaCodeInfo {
    private String name;
    private String code;

    public GDPhoneAreaCodeInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
