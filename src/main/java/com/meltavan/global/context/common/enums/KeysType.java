package com.meltavan.global.context.common.enums;

//生成主键的类型
public enum KeysType {

	EVERYDAY, // 每天
	EVERYMOHTH, // 每月
	EVERYHOUR, // 每小时
	EVERYMINUTE, // 每分钟
	EVERYSECOND, // 每秒钟
	INCREMENT; // 自增
}
