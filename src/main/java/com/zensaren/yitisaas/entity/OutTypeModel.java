/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zensaren.yitisaas.entity;

public class OutTypeModel {
}
