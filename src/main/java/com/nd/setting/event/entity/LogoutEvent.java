package com.nd.setting.event.entity;

/**
 * EventBus 事件：用户已登出
 */
public class LogoutEvent {
}
