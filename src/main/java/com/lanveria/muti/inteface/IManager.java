package com.lanveria.muti.inteface;

/**
 * 插件管理器接口：管理器把插件的每个调用分发给所有插件，所以与插件共用 IPlugin 的方法
 */
public interface IManager extends IPlugin {
}
