/*
 * Holds one named field with its name, type, value and a fourth string, plus an optional path or
 * list of paths, each set through one of several constructors. The accessors Url, Name and Content
 * read and write fieldTemp, fieldName and fieldValue, so those accessor names differ from the
 * fields they reach.
 */
package com.meldatra.zsrd.entity;

import java.util.List;

public class CjEntity {

    private String fieldName;
    private String fieldValue;
    private String fieldType;
    private String fieldTemp;
private String path;

    private List<String> list_path;

    public List<String> getList_path() {
        return list_path;
    }

    public void setList_path(List<String> list_path) {
        this.list_path = list_path;
    }

    /**
     * Sets only the name and path list; type, value, fieldTemp and path stay null.
     */
    public CjEntity(String fieldName, List<String> list_path) {
        this.fieldName = fieldName;
        this.list_path = list_path;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public CjEntity(String fieldName, String fieldType, String fieldValue,String fieldTemp, String path) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.fieldValue = fieldValue;
        this.fieldTemp = fieldTemp;
        this.path = path;
    }

    public CjEntity(String fieldName, String fieldType, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.fieldValue = fieldValue;
    }

    /**
     * Value, fieldTemp, path and list_path stay null with this constructor.
     */
    public CjEntity(String fieldName, String fieldType) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns fieldTemp, the same value the five-argument constructor takes as its fourth
     * argument.
     */
    public String getUrl() {
        return fieldTemp;
    }

    public void setUrl(String url) {
        this.fieldTemp = url;
    }

    public String getName() {
        return fieldName;
    }

    public void setName(String name) {
        this.fieldName = name;
    }

    public String getContent() {
        return fieldValue;
    }

    public void setContent(String content) {
        this.fieldValue = content;
    }
}
