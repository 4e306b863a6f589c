/*
 * Abstract serializable base that gives each subclass public int id and type fields.
 */
package com.meldatra.zsrd.activity.wdsc;

import java.io.Serializable;

/**
 *Entity基类
 */
public  abstract class Entity implements Serializable {
     public int id;
     public int type;
}
