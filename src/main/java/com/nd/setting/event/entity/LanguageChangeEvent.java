package com.nd.setting.event.entity;

/**
 * EventBus 事件：应用语言已切换
 */
public class LanguageChangeEvent {
}
