/*
 * Mutable name and value pair for one question category, both strings, filled through setters
 * after the no-arg constructor.
 */
package com.gd.platform.dto;

/**
 * 客服中心问题类别（名称 + 值）
 */
public class GDQuestionType {
    private String name;
    private String value;

    public GDQuestionType() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
