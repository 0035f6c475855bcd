/*
 * typeId is -1 after the no-argument constructor; the int constructor stores the id and then calls
 * init.
 */
package com.sylato.calvanix.bean;

/**
 * 遥控器类型的类
 */
public class InfraredTypeBean{
	public int typeId;// 遥控器类型的id
	public String name;// 遥控器名称
	public boolean learned;// 是否为学习过后的类型

	public InfraredTypeBean() {
		super();
		typeId = -1;
	}

	public InfraredTypeBean(int typeId) {
		super();
		this.typeId = typeId;
		init();
	}

	public void init() {

	}
}
