package com.fenbevio.community.adapter;

/**
 * 报修类型适配器。RepairAct 只把它用作一个未赋值的字段类型，类型标签由 RepairAct 自己的 TagAdapter 显示。
 */
public class RepairTypeAdp {
}
